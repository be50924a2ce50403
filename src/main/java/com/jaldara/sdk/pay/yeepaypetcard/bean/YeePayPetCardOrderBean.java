package com.jaldara.sdk.pay.yeepaypetcard.bean;

/**
 * 易宝充值卡响应订单信息
 *
 */
public class YeePayPetCardOrderBean {
	
	/**
	 * 直接充值ID
	 */
	private String chargeCardDirect;
	
	/**
	 * 0充值错误
	 * 1.充值成功
	 * 2.成功等待充值为处理
	 */
	private int code;
	
	/**
	 * fastjson fills every field through its setter, so field and setter names must match the keys
	 * of the response JSON.
	 */
	private String merchantAccount;
	
	private String orderId;
	
	private String amount;
	
	private String frpId;
	
	/**
	 * Each Array field is kept as one raw string; nothing in this class splits it.
	 */
	private String cardNoArray;
	
	private String confirmAmountArray;
	
	private String realAmountArray;
	
	private String cardStatusArray;
	
	private String merchantPro;
	
	private String balanceAmt;
	
	private String balanceAct;
	
	/**
	 * This class only stores the signature; it does not verify it.
	 */
	private String sign;

	/**
	 * @return the chargeCardDirect
	 */
	public String getChargeCardDirect() {
		return chargeCardDirect;
	}

	/**
	 * @param chargeCardDirect the chargeCardDirect to set
	 */
	public void setChargeCardDirect(String chargeCardDirect) {
		this.chargeCardDirect = chargeCardDirect;
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		// If the response has no code key, this stays 0, which the pay core treats as a failure.
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * @return the merchantAccount
	 */
	public String getMerchantAccount() {
		return merchantAccount;
	}

	/**
	 * @param merchantAccount the merchantAccount to set
	 */
	public void setMerchantAccount(String merchantAccount) {
		this.merchantAccount = merchantAccount;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the amount 充值总面值
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * @return the frpId
	 */
	public String getFrpId() {
		return frpId;
	}

	/**
	 * @param frpId the frpId to set
	 */
	public void setFrpId(String frpId) {
		this.frpId = frpId;
	}

	/**
	 * @return the cardNoArray 卡序列号
	 */
	public String getCardNoArray() {
		return cardNoArray;
	}

	/**
	 * @param cardNoArray the cardNoArray to set
	 */
	public void setCardNoArray(String cardNoArray) {
		this.cardNoArray = cardNoArray;
	}

	/**
	 * @return the confirmAmountArray
	 */
	public String getConfirmAmountArray() {
		return confirmAmountArray;
	}

	/**
	 * @param confirmAmountArray the confirmAmountArray to set
	 */
	public void setConfirmAmountArray(String confirmAmountArray) {
		this.confirmAmountArray = confirmAmountArray;
	}

	/**
	 * @return the realAmountArray
	 */
	public String getRealAmountArray() {
		return realAmountArray;
	}

	/**
	 * @param realAmountArray the realAmountArray to set
	 */
	public void setRealAmountArray(String realAmountArray) {
		this.realAmountArray = realAmountArray;
	}

	/**
	 * @return the cardStatusArray 卡号码提交状态描述
	 */
	public String getCardStatusArray() {
		return cardStatusArray;
	}

	/**
	 * @param cardStatusArray the cardStatusArray to set
	 */
	public void setCardStatusArray(String cardStatusArray) {
		this.cardStatusArray = cardStatusArray;
	}

	/**
	 * @return the merchantPro
	 */
	public String getMerchantPro() {
		return merchantPro;
	}

	/**
	 * @param merchantPro the merchantPro to set
	 */
	public void setMerchantPro(String merchantPro) {
		this.merchantPro = merchantPro;
	}

	/**
	 * @return the balanceAmt 账户余额
	 */
	public String getBalanceAmt() {
		return balanceAmt;
	}

	/**
	 * @param balanceAmt the balanceAmt to set
	 */
	public void setBalanceAmt(String balanceAmt) {
		this.balanceAmt = balanceAmt;
	}

	/**
	 * @return the balanceAct 账号可用余额
	 */
	public String getBalanceAct() {
		return balanceAct;
	}

	/**
	 * @param balanceAct the balanceAct to set
	 */
	public void setBalanceAct(String balanceAct) {
		this.balanceAct = balanceAct;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

}
