/*
 * Serializable holder for a typed list of query results plus a count. The no-argument form starts
 * with an empty list and count 0. The two-argument form keeps the exact list reference it
 * receives.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class BmobQueryResult<T> implements Serializable {
    private static final long serialVersionUID = 1;
    private int count;
    private List<T> results;

    public BmobQueryResult() {
        this.results = Collections.emptyList();
    }

    public BmobQueryResult(List<T> list, int count) {
        this.results = list;
        this.count = count;
    }

    public List<T> getResults() {
        return this.results;
    }

    public int getCount() {
        return this.count;
    }
}
