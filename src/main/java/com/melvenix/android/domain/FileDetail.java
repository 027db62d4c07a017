package com.melvenix.android.domain;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Who received a shared file and who read it: users are account ids. */
public class FileDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<String> users = new ArrayList<>();
    public ArrayList<PersonDetail> personDetailList = new ArrayList<>();
    public int uploadCount;
    public int readCount;
    /** The server's online preview of the file, when it has one. */
    public String previewUrl;
}
