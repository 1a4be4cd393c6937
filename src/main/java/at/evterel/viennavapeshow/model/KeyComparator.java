/*
 * Orders key strings so that a two-character key sorts as if it had a "0" after its first
 * character. AppConfig.sortKeys uses it to order menu keys.
 */
package at.evterel.viennavapeshow.model;

import java.util.Comparator;

final class KeyComparator implements Comparator<Object> {

				@Override
				public int compare(Object o1, Object o2) {
					// Both arguments must be Strings; any other type throws ClassCastException.
					final String k1 = (String) o1;
					final String k2 = (String) o2;
					return compareNormalized(k1, k2);
				}
				
				// Two-character keys get a "0" inserted after their first character before comparing.
				public int compareNormalized(String k1, String k2) {
					String a = k1;
					String b = k2;
					if (a.length() == 2) {
						StringBuffer ab = new StringBuffer(a);
						ab.insert(1, "0");
						a = ab.toString();
					}
					if (b.length() == 2) {
						StringBuffer ab = new StringBuffer(b);
						ab.insert(1, "0");
						b = ab.toString();
					}
					// For example, "a5" becomes "a05" and sorts before "a12", whereas a plain
					// compareTo would put "a12" first. Keys of any other length are compared
					// unchanged.
					return a.compareTo(b);
				}
			}
