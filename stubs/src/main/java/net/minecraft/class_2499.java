/*
 * Stand-in for Minecraft's NbtList (class_2499, yarn nbt.NbtList): a list of tags that all have one tag id.
 * The id is 0 while the list is empty, is set by the first add, and adding a tag of another id throws, as in the game.
 */
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte heldType;

    @Override public byte getType() { return 9; }
    @Override public String method_10714() { return toString(); }

    /** The tag id of the elements, 0 when empty. */
    public byte getHeldType() { return heldType; }

    @Override public int size() { return values.size(); }
    @Override public class_2520 get(int index) { return values.get(index); }

    @Override
    public class_2520 set(int index, class_2520 element) {
        checkType(element);
        return values.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element);
        values.add(index, element);
        heldType = element.getType();
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 old = values.remove(index);
        if (values.isEmpty()) {
            heldType = 0;
        }
        return old;
    }

    private void checkType(class_2520 element) {
        if (element.getType() == 0 || (heldType != 0 && element.getType() != heldType)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType()
                    + " to list of " + heldType);
        }
    }

    /** get */
    public class_2520 method_10534(int index) { return values.get(index); }

    /** getInt: the int at the index, or 0 when there is no int tag there. */
    public int method_10600(int index) {
        class_2520 e = typed(index, 3);
        return e == null ? 0 : ((class_2514) e).value().intValue();
    }

    /** getCompound: the compound at the index, or a new empty one when there is no compound there. */
    public class_2487 method_10602(int index) {
        class_2520 e = typed(index, 10);
        return e == null ? new class_2487() : (class_2487) e;
    }

    /** getDouble: the double at the index, or 0.0 when there is no double tag there. */
    public double method_10611(int index) {
        class_2520 e = typed(index, 6);
        return e == null ? 0.0 : ((class_2514) e).value().doubleValue();
    }

    private class_2520 typed(int index, int type) {
        return index >= 0 && index < values.size() && values.get(index).getType() == type ? values.get(index) : null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (class_2520 e : values) {
            sb.append(sb.length() > 1 ? "," : "").append(e);
        }
        return sb.append(']').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2499 l && l.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
