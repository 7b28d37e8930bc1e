package com.daldavo.ratingdialog.preferences

// Where the feedback mail goes; the toast is shown when no mail app can send it
class MailSettings(val mailAddress: String, val subject: String, val text: String?, val errorToast: String?)
