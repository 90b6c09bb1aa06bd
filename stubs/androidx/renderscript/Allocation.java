// Stand-in for androidx.renderscript.Allocation: only its type.
package androidx.renderscript;

public class Allocation {
    private final Type type;

    public Allocation(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
