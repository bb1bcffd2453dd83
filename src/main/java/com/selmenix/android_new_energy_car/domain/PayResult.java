package com.selmenix.android_new_energy_car.domain;

/**
 * Alipay result text: resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String memo;
	private String result;

	/**
	 * Splits the raw text on semicolons and sorts each piece by its key prefix, keeping the text
	 * between its braces. If the input is null, all three fields stay null. A value that itself
	 * contains a semicolon gets cut at that point.
	 */
	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String param : rawResult.split(";")) {
			// resultStatus must be tested before result, because "result" is also a prefix of
			// "resultStatus".
			if (param.startsWith("resultStatus")) {
				resultStatus = getValue(param);
			} else if (param.startsWith("memo")) {
				memo = getValue(param);
			} else if (param.startsWith("result")) {
				result = getValue(param);
			}
		}
	}

	private String getValue(String param) {
		int begin = param.indexOf("={");
		int end = param.lastIndexOf("}");
		// If there is no "={", or no "}" after it, the result is "". "memo={}" also gives "",
		// since begin is 4 and end is 6, so substring(6, 6) is empty.
		if (begin < 0 || end < begin + 2) {
			return "";
		}
		return param.substring(begin + 2, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
