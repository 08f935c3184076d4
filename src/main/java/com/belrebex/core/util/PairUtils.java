/*
 * A read-only pair of two values of independent types, created only through of, since the
 * constructor is private.
 */
package com.belrebex.core.util;

public class PairUtils {
	public static class Pair2<T, K> {
		private T first;
		private K second;

		private Pair2(T a, K b) {
			first = a;
			second = b;
		}

		public T getFirst() {
			return first;
		}

		public K getSecond() {
			return second;
		}
	}

	public static <T, K> Pair2<T, K> of(T first, K second) {
		return new Pair2<T, K>(first, second);
	}
}
