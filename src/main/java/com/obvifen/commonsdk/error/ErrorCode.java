/*
 * Integer error codes reported by the SDK. Codes 101 to 113 cover user validation and fields
 * missing from the validation response. Codes 601 to 607 cover obtaining a payment number.
 */
package com.obvifen.commonsdk.error;

public class ErrorCode {
    /**
     * Validation-group codes run consecutively from 101; a new code should take a number that is
     * not already used.
     */
    public final static int COM_SDK_VALIDATE_USER_EMPTY_CODE_OR_EMPTY_OBJECT = 101;
    public final static int COM_SDK_USER_VALIDATE_FAIL = 102;
    public final static int COM_SDK_USER_VALIDATE_FAIL_NO_UID = 103;
    public final static int COM_SDK_JSON_ENCODE_DECODE_ERROR = 104;
    public final static int COM_SDK_IO_EXCEPTION = 105;
    public final static int COM_SDK_NO_COMSERVER_USER_VALIDATE_URL = 106;
    public final static int COM_SDK_UNKNOWED_EXCEPTION = 107;
    public final static int COM_SDK_JSON_LOST_DATA_FIELD = 108;
    public final static int COM_SDK_JSON_LOST_COMTOKEN_FIELD = 109;
    public final static int COM_SDK_JSON_LOST_COMTIME_FIELD = 110;
    public final static int COM_SDK_JSON_LOST_SDK_UID = 111;
    public final static int COM_SDK_JSON_LOST_OPEN_PVIEW = 112;
    public final static int COM_SDK_JSON_LOST_WEB_TYPE = 113;




    /**
     * Payment-number codes start a separate range at 601, so they cannot collide with the
     * validation codes.
     */
    public final static int COM_SDK_GET_PAYNO_EMPTY_CODE_OR_EMPTY_OBJECT = 601;
    public final static int COM_SDK_GET_PAYNO_FAIL = 602;
    public final static int COM_SDK_GET_PAYNO_FAIL_NO_PAYNO = 603;
    public final static int COM_SDK_NO_COMSERVER_PAYNO_URL = 604;
    public final static int COM_SDK_GET_PAYNO_FAIL_NO_EXT1 = 605;
    public final static int COM_SDK_GET_PAYNO_FAIL_NO_EXT2 = 606;
    public final static int COM_SDK_GET_PAYNO_FAIL_NO_EXT3 = 607;
}
