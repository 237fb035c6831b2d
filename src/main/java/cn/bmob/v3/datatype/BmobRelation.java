/*
 * Collects pointers for a relation change, with one operation name that applies to all of them.
 * The list starts empty, and the operation starts as AddRelation.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BmobRelation implements Serializable {
    private static final long serialVersionUID = 7419229244419967901L;
    private List<BmobPointer> objects = new ArrayList();
    private String __op = "AddRelation";

    public BmobRelation() {
    }

    public BmobRelation(Object obj) {
        this.objects.add(new BmobPointer(obj));
    }

    public void add(Object obj) {
        this.objects.add(new BmobPointer(obj));
    }

    public void remove(Object obj) {
        // This switches the operation for the whole list. For example, add(a) followed by
        // remove(b) sends both a and b under RemoveRelation, and no method sets the operation back
        // to AddRelation.
        this.__op = "RemoveRelation";
        this.objects.add(new BmobPointer(obj));
    }

    @Deprecated
    public void isRemove(boolean remove) {
        if (remove) {
            this.__op = "RemoveRelation";
        }
    }

    public String get__op() {
        return this.__op;
    }

    public List<BmobPointer> getObjects() {
        return this.objects;
    }

    public void setObjects(List<BmobPointer> list) {
        this.objects = list;
    }
}
