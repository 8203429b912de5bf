/*
 * Checks an identity card number given as a string and returns a message string naming the first
 * check it fails, or a final message once all checks pass. validateIdCard drives the work. It
 * turns 15- or 18-character input into a 17-character body. It then calls isSeventeenDigits on the
 * body's format, isEightDigitDate on the embedded date, and areaCodeTable for the leading region
 * key, before computing a weighted checksum. The helpers keep no state, and each call rebuilds its
 * pattern or table.
 */
package app.idcard;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Calendar;

public class IdCardValidator {

	/**
	 * 功能：身份证的有效验证
	 * 
	 * @param idCard 身份证号
	 * @return 验证结果信息
	 */
	public static String validateIdCard(final String idCard) {
		// valCodeArr has eleven entries, one for each possible remainder of a sum modulo 11, so
		// the index iSum % 11 used at the end is always in range.
		String[] valCodeArr = { HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 83) };
		// wi has seventeen weights, one for each character of the 17-character body; the loop
		// below reads it by position and parses each entry as an int.
		String[] wi = { Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 81) };
		try {
			String strIDno;
			// Only lengths 15 and 18 go on, which keeps the later substring calls within bounds; a
			// null idCard throws here, the catch below prints it, and control falls through to the
			// final return.
			if (idCard.length() != 15 && idCard.length() != 18)
				return HexDecryptUtils.decrypt(new byte[]{}, 38);
			strIDno = "";
			if (idCard.length() == 18) { // 18位身份证号码
				// The 18th character is dropped here, then rebuilt from the checksum and compared
				// with the input at the end.
				strIDno = idCard.substring(0, 17);
			} else if (idCard.length() == 15) {
				// The 15-character form gets a fixed string inserted after its first six
				// characters, and the result goes through the same checks as an 18-character body.
				strIDno = idCard.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 77) + idCard.substring(6, 15);
			}
			if (!isSeventeenDigits(strIDno)) {
				return Base64DecryptUtils.decrypt(new byte[]{}, 120);
			}
			// Positions 6 to 9, 10 to 11 and 12 to 13 of the body hold year, month and day; a body
			// whose characters 6 to 13 are 19900215 gives 1990, 02 and 15.
			String strYear = strIDno.substring(6, 10); // 年份
			String strMonth = strIDno.substring(10, 12);// 月份
			String strDay = strIDno.substring(12, 14); // 日
			// The three parts are joined with separators, and isEightDigitDate must match the
			// joined text as a whole.
			if (!isEightDigitDate(strYear + HexDecryptUtils.decrypt(new byte[]{}, 207) + strMonth + Base64DecryptUtils.decrypt(new byte[]{}, 216) + strDay)) {
				return Base64DecryptUtils.decrypt(new byte[]{}, 28);
			}
			GregorianCalendar gc = new GregorianCalendar();
			SimpleDateFormat s = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 36));
			// Rejects a year more than 150 before the current one, or a date that parses to a
			// moment after now; a ParseException from s.parse is caught below.
			if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
					|| (gc.getTime().getTime() - s.parse(strYear + Base64DecryptUtils.decrypt(new byte[]{}, 129) + strMonth + Base64DecryptUtils.decrypt(new byte[]{}, 189) + strDay).getTime()) < 0) {
				return Base64DecryptUtils.decrypt(new byte[]{}, 167);
			}
			// Month 00 or anything above 12 is rejected; parseInt accepts the leading zero in
			// values such as 07.
			if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
				return HexDecryptUtils.decrypt(new byte[]{}, 21);
			}
			// The day is only checked against the range 1 to 31, not against the length of the
			// month.
			if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
				return Base64DecryptUtils.decrypt(new byte[]{}, 125);
			}
			Hashtable h = areaCodeTable();
			// Only whether the key is present matters here; the values stored in the table are not
			// read.
			if (h.get(strIDno.substring(0, 2)) == null) {
				return HexDecryptUtils.decrypt(new byte[]{}, 82);
			}
			int iSum = 0;
			for (int i = 0; i < strIDno.length(); i++) {// 加权求和
				// Each character is parsed on its own and multiplied by the weight at the same
				// position; a non-digit character throws NumberFormatException and ends in the
				// catch. If the products sum to 200, then 200 % 11 = 2, so valCodeArr[2] becomes
				// the 18th character.
				iSum += Integer.parseInt(strIDno.charAt(i) + "") * Integer.parseInt(wi[i]);
			}
			strIDno += valCodeArr[iSum % 11];
			// Only 18-character input is compared with the rebuilt number; for 15-character input
			// the computed check character is appended but never compared.
			if (idCard.length() == 18 && !strIDno.equals(idCard)) {
				return HexDecryptUtils.decrypt(new byte[]{}, 15);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached once every check has passed without an early return.
		return HexDecryptUtils.decrypt(new byte[]{}, 137);
	}

	/**
	 * 验证日期字符串格式
	 * 
	 * @param str 待测字符串
	 * @return 是返回true，否返回false
	 */
	public static boolean isEightDigitDate(final String str) {
		// The pattern is compiled again on every call, and matches() requires the whole string to
		// fit it, not just a prefix.
		Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 193));
		Matcher isDate = pattern.matcher(str);
		if (isDate.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 验证身份证号前17位格式
	 * 
	 * @param str 待测字符串
	 * @return 是返回true，否返回false
	 */
	public static boolean isSeventeenDigits(final String str) {
		// Uses the same whole-string match as isEightDigitDate; validateIdCard calls this before
		// it slices the body at fixed positions.
		Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 83));
		Matcher isDigit = pattern.matcher(str);
		if (isDigit.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 功能：身份证地区编码列表
	 * 
	 * @return 身份证地区编码列表
	 */
	public static Hashtable areaCodeTable() {
		// A new table is built on each call; validateIdCard compares its keys with the first two
		// characters of the body.
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 186));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 2));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 138));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 46));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 228));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 78));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 231));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 254));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 55));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 32));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 231));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 113));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 63));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 62));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 252));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 49));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 243));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 49));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 13));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 160));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 210));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 97));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 46));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 57));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 106));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 212));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 6));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 81));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 219));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 110));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 226));
		h.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 146));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 119));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 28));
		h.put(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 214));
		return h;
	}
}
