/*
 * The one-receiver counterpart of t_2: invoke(receiver) returns get(receiver), computeReflected
 * comes from C_2.g, and getGetter reads the getter from the reflected object cast to L5.m_2.
 */
package kotlin.jvm.internal;

public abstract class v_2 extends x_2 implements L5.m_2 {
    public v_2() {
    }

    public v_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    protected L5.c_2 computeReflected() {
        return C_2.g(this);
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    @Override
    public L5.m_2.a_2 getGetter() {
        return ((L5.m_2) getReflected()).getGetter();
    }
}
