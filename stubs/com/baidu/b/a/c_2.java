/* Stand-in for the Baidu statistics SDK's event (outside code): a plain stand-in holding its id and name. */
package com.baidu.b.a;

public class c_2 {
    public final String id;
    public final String name;

    public c_2(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
