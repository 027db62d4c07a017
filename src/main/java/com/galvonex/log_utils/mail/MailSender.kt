/*
 * Builds an HTML email with file attachments from a MailData and sends it on a background IO
 * coroutine, reporting the outcome to a SendMailCallback. sendFileMail stores the callback, then
 * launches a job that calls createAttachmentMail and passes the result to Transport.send.
 * createAttachmentMail opens an authenticated session, fills in recipients through setToAddress,
 * and assembles the multipart body. A failure while building or while sending is reported through
 * sendFail.
 */
package com.galvonex.log_utils.mail

import android.util.Log
import androidx.annotation.Keep
import com.galvonex.log_utils.log.SendMailCallback
import java.io.File
import javax.activation.CommandMap
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.activation.MailcapCommandMap
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.internet.MimeUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class MailSender {

    /**
     * Registers handlers for text, multipart and message types on the process-wide default command
     * map, so JavaMail can write these MIME types when the message is saved and sent.
     */
    init {
        val mc = CommandMap.getDefaultCommandMap()
                as MailcapCommandMap
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html")
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml")
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain")
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed")
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822")
    }


    /**
     * Set by sendFileMail and read by both the build and send steps; a later call replaces it,
     * including for a send that is still running.
     */
    private var mCallback: SendMailCallback? = null

    private fun createAttachmentMail(mailData: MailData, files: Array<out File>): Message? {
        try {
            // The Authenticator hands back userName and password whenever the session asks for
            // credentials; host and protocol come from the properties.
            val session = Session.getInstance(mailData.propertie,
                    object : Authenticator() {
                        override fun getPasswordAuthentication(): PasswordAuthentication {
                            return PasswordAuthentication(mailData.userName, mailData.password)
                        }
                    })
            val message = MimeMessage(session)
            message.setFrom(InternetAddress(mailData.fromAddress))
            setToAddress(message, mailData)
            message.subject = mailData.subject
            val mp = MimeBodyPart()
            // The HTML body is always the first part; attachments follow in the order of the files
            // array, so an empty array gives a multipart holding only the body.
            mp.setContent(mailData.content, "text/html;charset=UTF-8")
            val mp1 = MimeMultipart()
            mp1.addBodyPart(mp)
            for (file in files) {
                val fbody = MimeBodyPart()
                val fds = DataHandler(FileDataSource(file))
                fbody.dataHandler = fds
                // The file name is MIME-encoded so that non-ASCII names can be carried in the part
                // header.
                fbody.fileName = MimeUtility.encodeText(fds.getName())
                mp1.addBodyPart(fbody)
            }
            mp1.setSubType("*")
            message.setContent(mp1)
            message.saveChanges()
            return message
        } catch (e: Exception) {
            if (mCallback != null)
                mCallback!!.sendFail(e.message.toString())
            return null
        }

    }

    /**
     *抄送和密送
     * 设置收件人，抄送，密送人
     * @param message
     * @param mailData
     * @throws MessagingException
     */
    @Throws(MessagingException::class)
    private fun setToAddress(message: Message, mailData: MailData) {
        //设置收件人
        for (toAdress in mailData.toAddress) message.addRecipient(Message.RecipientType.TO, InternetAddress(toAdress))
        //可以不设置
        if (mailData.ccAddress != null) {
            // Each address is parsed by InternetAddress, which throws on a malformed entry and
            // aborts the whole build.
            for (ccAdress in mailData.ccAddress) message.addRecipient(Message.RecipientType.CC, InternetAddress(ccAdress))
        }
        if (mailData.bccAddress != null) {
            for (bccAdress in mailData.bccAddress) message.addRecipient(Message.RecipientType.BCC, InternetAddress(bccAdress))
        }
    }

    fun sendFileMail(mailData: MailData, files: Array<out File>, callback: SendMailCallback) {
        mCallback = callback
        Log.e("YZJ_SEC_LOG", "sendFileMail")
        scope.launch {
            Log.e("YZJ_SEC_LOG", "发送日志邮件")
            // the failure has already been reported to the callback
            val message = createAttachmentMail(mailData, files) ?: return@launch
            try {
                Log.e("YZJ_SEC_LOG", "发送日志邮件try")
                // Blocking connect, send and close, which is why the call runs on the IO
                // dispatcher.
                Transport.send(message)
                if (mCallback != null) {
                    mCallback!!.sendSuccess()
                }
            } catch (e: MessagingException) {
                if (mCallback != null) {
                    mCallback!!.sendFail(e.message.toString())
                }
                Log.e("YZJ_SEC_LOG", "发送日志邮件catch:$e")
            }
        }
    }

    /**
     * Created on the first send; every call launches its own independent job.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

}
