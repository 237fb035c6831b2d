/*
 * Shows a title-less mail form with contact and content fields, and hands the cancel and send
 * buttons listener objects that each receive this activity. The static sendMail helper builds a
 * new SMTP session from system properties with fixed fallbacks, composes a plain-text message and
 * sends it over an authenticated transport, closing the connection in every case. The handler and
 * refreshTask fields hold a Handler and a MailToolTask bound to this activity.
 */
package com.android.browser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailToolActivity extends Activity {
	TodoEditText contactInput;
	TodoEditText contentInput;
	String logText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_tool);
		contactInput = (TodoEditText) findViewById(R.id.contact);
		contentInput = (TodoEditText) findViewById(R.id.content);
		findViewById(R.id.cancel).setOnClickListener(
				new MailCancelClickListener(this));
		findViewById(R.id.send).setOnClickListener(new SendClickListener(this));
	}

	/**
	 * Sends a mail with the given subject and text through the configured SMTP server. The system
	 * properties mail.smtp.host and mail.smtp.port, where set, point it at another server.
	 */
	static void sendMail(String subject, String text) throws MessagingException {
		String host = System.getProperty("mail.smtp.host", "smtp.mail.example");
		Properties properties = new Properties();
		properties.put("mail.smtp.host", host);
		// An unset mail.smtp.port falls back to the standard SMTP port 25.
		properties.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		properties.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(properties);
		session.setDebug(true);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress("sender@mail.example"));
		InternetAddress address = new InternetAddress("sender@mail.example");
		message.addRecipient(Message.RecipientType.TO, address);
		message.setSubject(subject);
		message.setText(text);
		// saveChanges fills in derived headers such as Message-ID and content type before the
		// message is sent.
		message.saveChanges();
		Log.e("MailTool", "message.saveChanges()");
		Transport transport = session.getTransport("smtp");
		transport.connect(host, "sender@mail.example", "YOUR_SMTP_PASSWORD");
		Log.e("MailTool", "sendMessage");
		try {
			// The finally block closes the transport even when sending throws; the
			// MessagingException still reaches the caller.
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}

	/**
	 * Created during field initialization, so it binds to the looper of the thread that constructs
	 * the activity.
	 */
	Handler handler = new Handler();
	Runnable refreshTask = new MailToolTask(this);

}
