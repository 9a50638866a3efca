/*
 * A ShareOption subclass that wraps a RetainedComponentImpl and forwards to it. Every no-argument
 * void override has an empty body, so createViewModelFactory() is the only call with an effect.
 * That call returns whatever the wrapped component builds. The wrapped field is final and set
 * once, so all calls on one instance reach the same retained component and, through it, the same
 * app graph.
 */
package app.inject;

public final class ActivityRetainedComponent extends ShareOption {
    /**
     * The component every call is delegated to. It is not checked for null, so a null here shows
     * up only when createViewModelFactory() runs, as a NullPointerException.
     */
    public final RetainedComponentImpl retainedImpl;

    /**
     * Stores the reference as given; construction neither touches the retained component nor
     * builds anything.
     */
    public ActivityRetainedComponent(RetainedComponentImpl retainedImpl) {
        this.retainedImpl = retainedImpl;
    }

    /**
     * This override and the ones after it, through z0, are no-ops that return nothing and read no
     * state, so calling them in any order, or not at all, changes nothing.
     */
    @Override
    public void A() {
    }

    @Override
    public void A0() {
    }

    @Override
    public void B() {
    }

    @Override
    public void B0() {
    }

    @Override
    public void C() {
    }

    @Override
    public void C0() {
    }

    @Override
    public void D() {
    }

    @Override
    public void D0() {
    }

    @Override
    public void E() {
    }

    @Override
    public void E0() {
    }

    @Override
    public void F() {
    }

    @Override
    public void F0() {
    }

    @Override
    public void G() {
    }

    @Override
    public void G0() {
    }

    @Override
    public void H() {
    }

    @Override
    public void H0() {
    }

    @Override
    public void I() {
    }

    @Override
    public void I0() {
    }

    @Override
    public void J() {
    }

    @Override
    public void J0() {
    }

    @Override
    public void K() {
    }

    @Override
    public void K0() {
    }

    @Override
    public void L() {
    }

    @Override
    public void L0() {
    }

    @Override
    public void M() {
    }

    @Override
    public void M0() {
    }

    @Override
    public void N() {
    }

    @Override
    public void N0() {
    }

    @Override
    public void O() {
    }

    @Override
    public void O0() {
    }

    @Override
    public void P() {
    }

    @Override
    public void P0() {
    }

    @Override
    public void Q() {
    }

    @Override
    public void Q0() {
    }

    @Override
    public void R() {
    }

    @Override
    public void R0() {
    }

    @Override
    public void S() {
    }

    @Override
    public void S0() {
    }

    @Override
    public void T() {
    }

    @Override
    public void T0() {
    }

    @Override
    public void U() {
    }

    @Override
    public void U0() {
    }

    @Override
    public void V() {
    }

    @Override
    public void V0() {
    }

    @Override
    public void W() {
    }

    @Override
    public void W0() {
    }

    @Override
    public void X() {
    }

    @Override
    public void X0() {
    }

    @Override
    public void Y() {
    }

    @Override
    public void Y0() {
    }

    @Override
    public void Z() {
    }

    @Override
    public void Z0() {
    }

    @Override
    public void a0() {
    }

    @Override
    public void a1() {
    }

    @Override
    public void b() {
    }

    @Override
    public void b0() {
    }

    @Override
    public void c() {
    }

    @Override
    public void c0() {
    }

    @Override
    public void d() {
    }

    @Override
    public void d0() {
    }

    @Override
    public void e() {
    }

    @Override
    public void e0() {
    }

    @Override
    public void f() {
    }

    @Override
    public void f0() {
    }

    @Override
    public void g() {
    }

    @Override
    public void g0() {
    }

    @Override
    public void h() {
    }

    @Override
    public void h0() {
    }

    @Override
    public void i() {
    }

    @Override
    public void i0() {
    }

    @Override
    public void j() {
    }

    @Override
    public void j0() {
    }

    @Override
    public void k() {
    }

    @Override
    public void k0() {
    }

    @Override
    public void l() {
    }

    @Override
    public void l0() {
    }

    @Override
    public void m() {
    }

    @Override
    public void m0() {
    }

    @Override
    public void n() {
    }

    @Override
    public void n0() {
    }

    @Override
    public void o() {
    }

    @Override
    public void o0() {
    }

    @Override
    public void p() {
    }

    @Override
    public void p0() {
    }

    @Override
    public void q() {
    }

    @Override
    public void q0() {
    }

    @Override
    public void r() {
    }

    @Override
    public void r0() {
    }

    @Override
    public void s() {
    }

    @Override
    public void s0() {
    }

    @Override
    public void t() {
    }

    @Override
    public void t0() {
    }

    @Override
    public void u() {
    }

    @Override
    public void u0() {
    }

    @Override
    public void v() {
    }

    @Override
    public void v0() {
    }

    @Override
    public void w() {
    }

    @Override
    public void w0() {
    }

    @Override
    public void x() {
    }

    @Override
    public void x0() {
    }

    @Override
    public void y() {
    }

    @Override
    public void y0() {
    }

    @Override
    public void z() {
    }

    /**
     * Last of the empty overrides; none of them reaches retainedImpl.
     */
    @Override
    public void z0() {
    }

    /**
     * Adds no caching or checks of its own. Each call runs the wrapped component's full factory
     * construction again, including its application lookup.
     */
    @Override
    public lp.a_2.c_2 createViewModelFactory() {
        // Any exception from the application lookup, such as the null check failing, comes out of
        // this call unchanged.
        return retainedImpl.createViewModelFactory();
    }

}
