package com.quarilia.mit_atrade.market.activity.quotation;

/**
 * 行情界面（JQ、NFXG 的起始页，菜单 2009）：即分页行情表 NewAtyQuotation，
 * JQ 平台时用 JQ 布局与列。
 */
public class AtyQuotation extends NewAtyQuotation {
}
