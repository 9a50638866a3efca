/*
 * Shared Rx helper objects: no-op runnable, action and consumer singletons, an error consumer, and
 * a filter and caster pair keyed to RxBusEvent. Running the filter before the caster means the
 * caster only ever receives values that the cast accepts.
 */
package rx;

import com.cyrerio.uni.common.rx.RxBusEvent;

public final class RxFunctions {

	/**
	 * Stateless, so one shared instance of each can be reused anywhere.
	 */
	public static final EmptyRunnable emptyRunnable = new EmptyRunnable();
	public static final EmptyAction emptyAction = new EmptyAction();
	public static final EmptyConsumer emptyConsumer = new EmptyConsumer();
	public static final ErrorConsumer errorConsumer = new ErrorConsumer();

	public static final class EmptyConsumer implements vp.b_2<Object> {
		@Override
		public void accept(Object v) {
		}

		@Override
		public String toString() {
			return "EmptyConsumer";
		}
	}

	/**
	 * Only toString is overridden here, to give a readable label.
	 */
	public static final class EmptyAction implements vp.a_2 {
		@Override
		public String toString() {
			return "EmptyAction";
		}
	}

	public static final class EmptyRunnable implements Runnable {

		@Override
		public void run() {
		}

		@Override
		public String toString() {
			return "EmptyRunnable";
		}
	}

	public static final class ErrorConsumer implements vp.b_2 {

		@Override
		public void accept(Object throwable) throws Exception {
			// The argument is cast to Throwable first, so any other type throws ClassCastException
			// before anything is reported.
			hq.a_2.b(new up.c_2((Throwable) throwable));
		}
	}

	public static final class RxBusEventFilter<T, U> implements vp.d_2<T> {

		/**
		 * The class token is always RxBusEvent, whatever U is, so U must be RxBusEvent or a
		 * supertype of it.
		 */
		public final Class<U> referenceClass = (Class<U>) RxBusEvent.class;

		@Override
		public boolean test(T value) throws Exception {
			// True for RxBusEvent and its subclasses; false for null and for all other types.
			return referenceClass.isInstance(value);
		}
	}

	public static final class RxBusEventCaster<T, U> implements vp.c_2<T, U> {

		public final Class<U> referenceClass = (Class<U>) RxBusEvent.class;

		@Override
		public U apply(T value) throws Exception {
			// Returns null for null input; any non-RxBusEvent value throws ClassCastException.
			return referenceClass.cast(value);
		}
	}

}
