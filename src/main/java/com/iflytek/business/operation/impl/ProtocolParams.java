/*
 * Collects protocol parameters as ordered pairs of a name and a string value, turning ints into
 * text with String.valueOf and booleans into true or false. getParams hands out the same list that
 * the add methods append to.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.util.system.DateHelper;

import java.util.ArrayList;
import java.util.Date;

public class ProtocolParams {
    
    /**
     * Keeps insertion order, and duplicate names are stored as separate entries.
     */
    private ArrayList<ProtocolParam> mParams;
    
    public ProtocolParams() {
        mParams = new ArrayList<ProtocolParam>();
    }
    
    /**
     * 添加协议参数：整数类型
     * 
     * @param name 参数名称
     * @param value 参数值
     */
    public void addIntParam(String name, int value) {
        ProtocolParam param = new ProtocolParam(name, String.valueOf(value));
        mParams.add(param);
    }
    
    /**
     * 添加协议参数：字符串类型
     * 
     * @param name 参数名称
     * @param value 参数值
     */
    public void addStringParam(String name, String value) {
        ProtocolParam param = new ProtocolParam(name, value);
        mParams.add(param);
    }
    
    /**
     * 添加协议参数：布尔类型
     * 
     * @param name 参数名称
     * @param value 参数值
     */
    public void addBooleanParam(String name, boolean value) {
        ProtocolParam param = new ProtocolParam(name, value ? "true" : "false");
        mParams.add(param);
    }
    
    /**
     * 添加协议参数：日期类型
     * 
     * @param name 参数名称
     * @param value 未使用，参数值取 DateHelper.getDate()
     */
    public void addDateParam(String name, Date value) {
        ProtocolParam param = new ProtocolParam(name, DateHelper.getDate());
        mParams.add(param);
    }
    
    /**
     * Returns the internal list itself, not a copy, so edits made by the caller change this
     * object's parameters.
     */
    public ArrayList<ProtocolParam> getParams() {
        return mParams;
    }

    /**
     * 网络协议参数
     */
    public class ProtocolParam {
        
        public String Name;
        
        public String Value;
        
        /**
         * As a non-static inner class, each ProtocolParam is tied to an enclosing ProtocolParams
         * instance, so outside code must create it through one.
         */
        public ProtocolParam(String name, String value) {
            this.Name = name;
            this.Value = value;
        }
    }
}
