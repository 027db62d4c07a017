package com.dornemex.eas.eclite.message.openserver;

import contact.PersonListRequest;

/** Asks for the e-mail addresses of several people: personIds is a JSON array of ids, as text. */
public class PersonEmailRequest extends PersonListRequest {
}
