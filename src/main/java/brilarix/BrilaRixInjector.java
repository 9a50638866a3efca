/*
 * Injection hook that BrilaRixContextListener calls on the activity's component.
 */
package brilarix;

public interface BrilaRixInjector {
	void injectBrilaRixActivity();
}
