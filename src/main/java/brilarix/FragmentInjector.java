/*
 * Injection hook called from BaseViewBindingFragment's onAttach overloads on the fragment
 * component.
 */
package brilarix;

public interface FragmentInjector {
	void inject();
}
