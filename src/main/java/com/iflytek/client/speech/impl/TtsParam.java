/*
 * Holds speech settings: roles, effect, speed, pitch, volume, stream type, engine type and MSC
 * role. setSpeed and setPitch map a 0–100 style value into the engine's signed range, and the
 * getters return the scaled numbers.
 */
package com.iflytek.client.speech.impl;

import android.media.AudioManager;

public class TtsParam {
    private int mRoleCn = 0;//中文发音人
    private int mRoleEn = 0;//英文发音人
    private int mEffect = 0;//语音效果
    private int mSpeed = 0;//语速
    private int mPitch = 0;//语调
    private int mVolume = 0;//音量
    private int mTtsType = 0;//播放器类型 0 aisound 1.MSC
    private String mMscRole = "vixy";//MSC发音人
    private int mStreamType = AudioManager.STREAM_MUSIC;//音频流类型

    public TtsParam() {

    }

    /**
     * Unlike setSpeed and setPitch, this constructor stores speed and pitch as given, without
     * scaling.
     */
    public TtsParam(int roleCn, int roleEn, int effect, int speed, int pitch, int streamType) {
        super();
        mRoleCn = roleCn;
        mRoleEn = roleEn;
        mEffect = effect;
        mSpeed = speed;
        mPitch = pitch;
        mStreamType = streamType;

    }

    public int getRoleCn() {
        return mRoleCn;
    }

    public int getRoleEn() {
        return mRoleEn;
    }

    public int getEffect() {
        return mEffect;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public int getPitch() {
        return mPitch;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int volume) {
        this.mVolume = volume;

    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setRoleCn(int roleCN) {
        this.mRoleCn = roleCN;
    }

    public void setRoleEn(int roleEN) {
        this.mRoleEn = roleEN;
    }

    public void setEffect(int effect) {
        this.mEffect = effect;
    }

    public void setSpeed(int speed) {
        // Maps the input linearly: 0 becomes -32768, 50 becomes -18 and 100 becomes 32732.
        this.mSpeed = speed * 655 - 32768;
    }

    public void setPitch(int pitch) {
        this.mPitch = pitch * 655 - 32768;
    }

    public void setStreamType(int streamType) {
        this.mStreamType = streamType;
    }

    public int getTtsType() {
        return mTtsType;
    }

    public void setTtsType(int mTtsType) {
        this.mTtsType = mTtsType;
    }

    public String getMscRole() {
        return mMscRole;
    }

    public void setMscRole(String mscRole) {
        this.mMscRole = mscRole;
    }

}
