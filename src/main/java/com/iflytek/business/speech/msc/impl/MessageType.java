/*
 * Kinds of command carried by the worker thread's message queue.
 */
package com.iflytek.business.speech.msc.impl;

/**
 *  ASR message type
 *
 */
enum MessageType
{
	UNINIT,
	INIT,
	SESSBEGIN,
	AUDIOEND,
	ABORT,
	AUDIOWRITE,
	UPLOADUSERDATA,
	UPLOADCONTACT,
	TEXT_SEARCH,
}
