package com.galvonex.service;

import com.melvenix.android.domain.KdFileInfo;

import java.util.List;
import java.util.Map;

/**
 * What the app's Flutter pages ask of the native app through DRouter: the build's and the
 * runtime's settings, stored files, the bytes of a file or of a drawable, and a few account facts.
 */
public interface IFlutterBridgeService {
    List<Map<String, String>> fetchFiles(String fileName);

    Object buildConfig(String key);

    byte[] file(String name);

    String getDownloadFileSavePath(KdFileInfo fileInfo);

    String getVersionName();

    boolean hasAccountAuthed();

    byte[] image(String name);

    Object runtimeConfig(String key);

    String getHeaderAppKeyValue();
}
