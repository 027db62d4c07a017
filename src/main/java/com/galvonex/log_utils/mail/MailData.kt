package com.galvonex.log_utils.mail

import java.util.Properties

/**
 * One mail to send: the SMTP server, sender, recipients, login and content. The system
 * properties "log.smtp.host" and "log.smtp.port", where set, point the sending at another server.
 */
class MailData(
    val mailServerHost: String,
    val mailServerPort: String,
    val fromAddress: String,
    val toAddress: Array<String>,
    val ccAddress: Array<String>?,
    val bccAddress: Array<String>?,
    val userName: String,
    val password: String,
    val validate: Boolean,
    val subject: String,
    val content: String,
    val attachFileNames: Array<String>?
) {
    val propertie: Properties
        get() = Properties().apply {
            put("mail.smtp.host", System.getProperty("log.smtp.host", mailServerHost))
            put("mail.smtp.port", System.getProperty("log.smtp.port", mailServerPort))
            put("mail.smtp.auth", validate.toString())
        }
}
