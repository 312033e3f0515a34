/*
 * Invoking with no arguments returns get(); computeReflected asks C_2.f for the reflected form,
 * and getGetter casts that result to L5.l_2 and returns its getter.
 */
package kotlin.jvm.internal;

public abstract class t_2 extends x_2 implements L5.l_2 {
    public t_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    protected L5.c_2 computeReflected() {
        return C_2.f(this);
    }

    @Override
    public Object invoke() {
        return get();
    }

    @Override
    public L5.l_2.a_2 getGetter() {
        return ((L5.l_2) getReflected()).getGetter();
    }
}
