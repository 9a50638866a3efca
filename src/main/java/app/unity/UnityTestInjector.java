/*
 * Injection hook that UnityTestContextListener calls on the activity's generated component.
 */
package app.unity;

public interface UnityTestInjector {
	void injectUnityTestActivity();
}
