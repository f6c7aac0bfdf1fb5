/*
 * Keeps the logged-in user's tokens, trading account, market firm ids, password indexes, funds and
 * current product selection in one mutable object. Logout is split in two: clearLoginState drops
 * the tokens, system date and password indexes, while clearUserInfo drops the identity, firm ids
 * and funds. A full reset needs both calls, and neither touches the selected code, name or ware
 * fields.
 */
package com.quarilia.mit_atrade.trapattern.common.bean;

/**
 * 登录用户会话
 */
public class UserSession {
    private String token;
    private String authToken;
    private String userId;
    private String account;
    private String accountName;
    private String tradePwd;
    private String bankAccountNo;
    private String sysDate;
    private String zzbjPwdIndex;
    private String xhbpPwdIndex;
    private String zzbjFirmId;
    private String xhbpFirmId;
    private String outableFunds;
    private String usableFunds;
    private String selectedCode;
    private String selectedName;
    private String wareId;
    private String wareName;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setAuthToken(String authToken) { this.authToken = authToken; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    // 交易账号，登录后才有值
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getAccountName() { return accountName; }
    public String getTradePwd() { return tradePwd; }
    public String getBankAccountNo() { return bankAccountNo; }
    public void setSysDate(String sysDate) { this.sysDate = sysDate; }
    public void setZzbjPwdIndex(String pwdIndex) { this.zzbjPwdIndex = pwdIndex; }
    public void setXhbpPwdIndex(String pwdIndex) { this.xhbpPwdIndex = pwdIndex; }
    /**
     * Prefers the zzbj index and falls back to the xhbp one only while the zzbj index is null, so
     * after clearLoginState both are null and this returns null.
     */
    public String getPwdIndex() { return zzbjPwdIndex != null ? zzbjPwdIndex : xhbpPwdIndex; }
    public void setZzbjFirmId(String firmId) { this.zzbjFirmId = firmId; }
    public void setXhbpFirmId(String firmId) { this.xhbpFirmId = firmId; }
    // 已登录交易市场（zzbj）时不为空
    public String getMarketSession() { return zzbjFirmId; }
    public void setOutableFunds(String funds) { this.outableFunds = funds; }
    public void setUsableFunds(String funds) { this.usableFunds = funds; }
    public void setSelectedCode(String code) { this.selectedCode = code; }
    public void setSelectedName(String name) { this.selectedName = name; }
    public String getWareId() { return wareId; }
    public void setWareId(String wareId) { this.wareId = wareId; }
    public void setWareName(String wareName) { this.wareName = wareName; }

    // 资金密码已修改，需重新输入
    public void onFundsPwdChanged() { tradePwd = null; }

    // 清除登录状态
    public void clearLoginState() {
        // Firm ids survive this call, so getMarketSession can still be non-null until
        // clearUserInfo runs.
        token = null;
        authToken = null;
        sysDate = null;
        zzbjPwdIndex = null;
        xhbpPwdIndex = null;
    }

    // 清除用户信息
    public void clearUserInfo() {
        userId = null;
        account = null;
        accountName = null;
        tradePwd = null;
        bankAccountNo = null;
        // Clearing zzbjFirmId here is what makes getMarketSession return null.
        zzbjFirmId = null;
        xhbpFirmId = null;
        outableFunds = null;
        usableFunds = null;
    }
}
