package com.quarilia.mit_atrade.market;

import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotation;

/**
 * SALE 模式的起始页（及其退出登录后的落点）：该市场的分页行情表。
 */
public class AtyMarket extends NewAtyQuotation {
}
