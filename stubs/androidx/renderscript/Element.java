// Stand-in for androidx.renderscript.Element (no registry serves the RenderScript support library):
// an element kind; two elements are compatible when they are of the same kind.
package androidx.renderscript;

public class Element {
    private final String kind;

    public Element(String kind) {
        this.kind = kind;
    }

    public boolean isCompatible(Element e) {
        return e != null && (e == this || kind.equals(e.kind));
    }
}
