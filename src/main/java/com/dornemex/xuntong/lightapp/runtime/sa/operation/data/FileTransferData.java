package com.dornemex.xuntong.lightapp.runtime.sa.operation.data;

/** A file to pass through a screen: where it is read from and where the result goes. */
public class FileTransferData {
    public String inputFilePath;
    public String outputFilePath;

    public FileTransferData() {
    }

    public FileTransferData(String inputFilePath, String outputFilePath) {
        this.inputFilePath = inputFilePath;
        this.outputFilePath = outputFilePath;
    }
}
