package upload;

/** Where the file store keeps the uploads of a business type ("xuntong" for people's pictures ...). */
public final class UploadPaths {
    private UploadPaths() {
    }

    public static String getUploadPath(String bizType) {
        return "upload/" + bizType;
    }
}
