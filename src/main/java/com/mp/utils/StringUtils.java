/*
 * Groups string helpers: hex digests with MD5, SHA-1 and SHA-256, null defaults, charset
 * reinterpretation, stream reading, version-string to number conversion, and upper-casing the
 * first letter. The digest methods return their input unchanged when the algorithm is unavailable;
 * the SHA ones share bytesToHex for the hex text, while MD5 pads its own digits. Stream reading
 * and version parsing log failures through MPException and return fallback values instead of
 * throwing.
 */
package com.mp.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class StringUtils {
	private static String TAG = "CRString_Tag";

	public static String MD5Encoding(String input) {
		// encode in md5
		StringBuilder sb = new StringBuilder();
		MessageDigest mdEnc = null;
		try {
			mdEnc = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
		}
		if (null == mdEnc) {
			return input;
		}

		try {
			// A null input throws here, since only the encoding exception is caught.
			mdEnc.update(input.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		byte[] md5Array = mdEnc.digest();

		for (int i = 0; i < md5Array.length; ++i) {
			// Pads single-digit bytes so each byte gives two lowercase hex chars and the result is
			// 32 chars, e.g. 0x0a becomes 0a.
			if ((md5Array[i] & 0xFF) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(md5Array[i] & 0xFF));
		}

		return sb.toString();
	}
	
	public static String SHA1Encoding(String input) {
		MessageDigest md = null;
		byte[] digest = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			Logger2.error(TAG, "No Such Algorithm Exception");
		} catch (Exception e) {
		}
		if (null == md) {
			return input;
		}
		
		try {
			// A null input lands in this catch, is logged, and the digest of no data is returned.
			md.update(input.getBytes(Charset.forName("UTF-8")));
		} catch (Exception e) {
			Logger2.error(TAG, "Fail to update");
		}
		digest = md.digest();
		
		return bytesToHex(digest);
	}
	
	public static String SHA256Encoding(String input) {
		MessageDigest md = null;
		byte[] digest = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			Logger2.error(TAG, "No Such Algorithm Exception");
		} catch (Exception e) {
		}
		if (null == md) {
			return input;
		}
		try {
			md.update(input.getBytes(Charset.forName("UTF-8")));
		} catch (Exception e) {
			Logger2.error(TAG, "Fail to update");
		}
		digest = md.digest();
		return bytesToHex(digest);
	}	
	
	private static String bytesToHex(byte[] md5Array) {
		StringBuffer sb = new StringBuffer(); 
	    for (int i = 0; i < md5Array.length; i++) { 
	      // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, leaving a
	      // two-digit pair: 0x0a becomes 10a, then 0a.
	      sb.append(Integer.toString((md5Array[i] & 0xff) + 0x100, 16).substring(1)); 
	    } 
	    return sb.toString(); 
	}
	
	public static String avoidNull(String string) {
		return avoidNull(string, "");
	}	

	public static String avoidNull(String string, String aDefaultString) {
		if (string != null) {
			return string;
		}

		return aDefaultString;
	}	
	
	public static String convertFromUTF8(String s) {
		try {
			// Takes each char as one ISO-8859-1 byte and decodes those bytes as UTF-8, so text
			// whose UTF-8 bytes were read as Latin-1 is restored, e.g. Ã© becomes é; convertToUTF8
			// does the reverse.
			return new String(s.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}

	public static String convertStreamToString(final InputStream is) {
		return convertStreamToString(is, "UTF-8");
	}

	public static String convertStreamToString(final InputStream is, String charsetName) {
		String result = "";
		try {
			if (is != null) {
				Writer writer = new StringWriter();
	
				// Reads in 4000-char chunks; result is set only after the whole read, so a failure
				// partway returns an empty string.
				char[] buffer = new char[4000];
				try {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, charsetName));
					int n;
					while ((n = reader.read(buffer)) != -1) {
						writer.write(buffer, 0, n);
					}
				} finally {
					// The stream is closed here and again in the outer finally; a failing close
					// there is only logged.
					is.close();
				}
				result = writer.toString();
			}
		} catch (Exception e) {
			MPException.handleSystemException(TAG, "convertStreamToString error", e);
		} finally {
			try {
				if (is != null) { 
					is.close();
				}
			} catch (IOException e) {
				MPException.handleSystemException(TAG, "convertStreamToString IOException", e);
			}
		}		
		return result;
	}

	public static String convertToUTF8(String s) {
		try {
			return new String(s.getBytes("UTF-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
	
	public static int convertVersionToInteger(String aVerion) {
		int versionInteger = 0;

		if (isNullOrEmpty(aVerion)) {
			return versionInteger;
		}

		try {
			// Only the first three dot-separated parts count; a non-numeric part is logged and the
			// result stays 0.
			String[] sVersion = aVerion.split("\\.");
			int major = 0, minor = 0, revision = 0;

			if (sVersion.length >= 1) {
				major = Integer.parseInt(sVersion[0]);

				if (sVersion.length >= 2) {
					minor = Integer.parseInt(sVersion[1]);

					if (sVersion.length >= 3) {
						revision = Integer.parseInt(sVersion[2]);
					}
				}
			}

			// Example: 1.2.3 gives 10000 + 200 + 3 = 10203; a minor or revision of 100 or more
			// carries into the next field, so 1.100.0 gives 20000, the same as 2.0.0.
			versionInteger = major * 10000 + minor * 100 + revision;
		} catch (Exception e) {
			MPException.handleSystemException(TAG, "convertAppVersionToInteger Exception",e);
		}

		return versionInteger;
	}

	public static String convertVersionToString(String aVertion) {
		int sVerionInteger = convertVersionToInteger(aVertion);
		// Zero-pads the number to at least six digits, so 1.2.3 gives 010203.
		return String.format("%06d", sVerionInteger);
	}
	
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
  
    public static String toCamelCase(String s){
		if (s == null || s.length() == 0) {
			return "";
		}
		
	   // Only the first character changes, so hello world becomes Hello world; the English locale
	   // keeps that case mapping independent of the device locale.
	   return s.substring(0, 1).toUpperCase(Locale.ENGLISH) + s.substring(1);
	}
}
