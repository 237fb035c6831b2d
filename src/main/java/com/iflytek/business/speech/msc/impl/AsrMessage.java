/*
 * Queued command for the worker thread: a message kind plus two arguments whose types depend on
 * that kind.
 */
package com.iflytek.business.speech.msc.impl;

class AsrMessage
{
	public MessageType eMessage;
	public Object param1;
	public Object param2;
	final MscRecognizer recognizer;
	AsrMessage(MscRecognizer recognizer) {
		this.recognizer = recognizer;
	}
}
