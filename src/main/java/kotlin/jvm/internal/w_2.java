/*
 * Concrete one-receiver reference whose get(receiver) passes that receiver to the reflected
 * getter's call.
 */
package kotlin.jvm.internal;

public class w_2 extends v_2 {

    public w_2(L5.f_2 container, String name, String signature) {

        // Flags become 0 for an L5.d_2 container and 1 otherwise.
        super(c_2.NO_RECEIVER, ((d_2) container).d(), name, signature, (container instanceof L5.d_2) ? 0 : 1);
    }

    @Override
    public Object get(Object receiver) {
        return getGetter().call(receiver);
    }

}
