/*
 * Bundles one web service call. The request side is url, serviceNameSpace, methodName and the
 * properties and values arrays. The response side is a success flag, an error message, and the
 * result as raw text, as a Jackson JsonNode and as an object.
 */
package com.sf.shop.entity;

import org.codehaus.jackson.JsonNode;

/**
 * webservice 调用的参数与结果
 */
public class WebServiceSet {
	private String url;
	private String serviceNameSpace;
	private String methodName;
	/**
	 * Both arrays are stored and returned as the same array objects, so edits a caller makes after
	 * setting them are seen here.
	 */
	private String[] properties;
	private Object[] values;
	/**
	 * Starts false and stays false until setSuccess(true) is called.
	 */
	private boolean success = false;
	private String errorMessage;
	private String resultData;
	private JsonNode resultDataForJson;
	private Object resultDataForObject;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getServiceNameSpace() {
		return serviceNameSpace;
	}

	public void setServiceNameSpace(String serviceNameSpace) {
		this.serviceNameSpace = serviceNameSpace;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String[] getProperties() {
		return properties;
	}

	public void setProperties(String[] properties) {
		this.properties = properties;
	}

	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		this.values = values;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	public JsonNode getResultDataForJson() {
		return resultDataForJson;
	}

	public void setResultDataForJson(JsonNode resultDataForJson) {
		this.resultDataForJson = resultDataForJson;
	}

	public Object getResultDataForObject() {
		return resultDataForObject;
	}

	public void setResultDataForObject(Object resultDataForObject) {
		this.resultDataForObject = resultDataForObject;
	}
}
