package com.dornemex.xuntong.lightapp.runtime.sa.operation;

/**
 * The request codes of the screens that the bridge operations open for a result; each is
 * distinct, so that every operation knows its own result (GALLERY_PICK starts the gallery whose
 * result FileChooserOperation reads as GALLERY: one code).
 */
public final class RequestCodes {
    public static final int CAPTURE = 2001;
    public static final int CAPTURE_PHOTO = 2002;
    public static final int CAPTURE_PHOTO_CROP = 2003;
    public static final int CARD_SCAN = 2004;
    public static final int CHANGE_NAME = 2005;
    public static final int CHAT_APP_SORT = 2006;
    public static final int CHECKPOINT_RESULT = 2007;
    public static final int CHECK_IN_FEEDBACK_REQUEST_CODE = 2008;
    public static final int CROP = 2009;
    public static final int CROP_CAPTURE = 2010;
    public static final int CROP_IMAGE = 2011;
    public static final int CROP_PHOTO = 2012;
    public static final int DEPARTMENT_SELECT = 2013;
    public static final int DEPARTMENT_SELECT_REQUEST = 2014;
    public static final int ENTERPRISE_AUTH_REQUEST_CODE = 2015;
    public static final int FACE_ENROLL = 2016;
    public static final int GALLERY = 2017;
    public static final int GALLERY_PICK = GALLERY;
    public static final int IMAGE_FILTER = 2019;
    public static final int LOCATION = 2020;
    public static final int OPEN_CHAT = 2021;
    public static final int ORGAN_STRUCTURE_REQUEST = 2022;
    public static final int OUTSIDE_FRIENDS_REQUEST_CODE = 2023;
    public static final int PERSON_SELECT_REQUEST_CODE = 2024;
    public static final int PHOTO_FILTER = 2025;
    public static final int PICK_AVATAR = 2026;
    public static final int PICK_IMAGE = 2027;
    public static final int PICK_IMAGE_CROP = 2028;
    public static final int PICK_MEDIA = 2029;
    public static final int PICK_MULTI_MEDIA = 2030;
    public static final int PICK_PHOTO = 2031;
    public static final int QR_SCAN = 2032;
    public static final int REQUEST_CAMERA = 2033;
    public static final int REQUEST_SELECT_DEPARTMENT = 2034;
    public static final int REQUEST_SELECT_ORGS = 2035;
    public static final int REQUEST_SELECT_PERSONS = 2036;
    public static final int ROLE_SELECT = 2037;
    public static final int SELECT_CLOUDHUB_CONTACT = 2038;
    public static final int SELECT_DEPT = 2039;
    public static final int SELECT_FILE = 2040;
    public static final int SELECT_ORG_PERSONS = 2041;
    public static final int SELECT_PHOTOS = 2042;
    public static final int SELECT_ROLE_PERSONS = 2043;
    public static final int SET_DEPT_HEADER = 2044;
    public static final int SIGNATURE = 2045;
    public static final int SOURCE_DIALOG = 2046;
    public static final int TAKE_PHOTO = 2047;
    public static final int TAKE_PHOTO_CROP = 2048;
    public static final int CHOOSE_CHECK_POINT = 2049;

    private RequestCodes() {
    }
}
