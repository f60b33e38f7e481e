/*
 * Keeps one shared holder for the game's callbacks, with one field per kind of SDK result, so SDK
 * code can fetch a listener and report through it without checking for null. Each getter fills an
 * empty field with a fallback that only logs an error. Each setter stores its argument only while
 * the field is still null. Because both act on the same field, the first value to land wins. The
 * game must call each setter once, before any SDK code calls the matching getter, or its later
 * registrations are silently dropped.
 */
package com.obvifen.commonsdk.CallBack;

import android.os.Bundle;

import com.obvifen.commonsdk.CallBack.ICallBack.IC_SdkCallGame;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_checkAntiStatusCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_exitSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_initCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_loginSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_logoutSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_openAlveliaCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_payCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_realNameCallBack;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

/**
 * All state lives on the single instance. Each listener field starts null and becomes non-null
 * once, through either the setter or the getter's fallback, and is never cleared here.
 */
public class CommCallGameManager {
    private final static String TAG = CommCallGameManager.class.getName();
    /**
     * Created on the first getInstance call; nothing else in this class assigns it.
     */
    private static CommCallGameManager commCallGameManager;
    /**
     * Generic channel whose method takes a type code in addition to the status, message and Bundle
     * that the other listeners receive.
     */
    private ICommonCallback iCommonCallback;
    private IC_initCallBack ic_initCallBack;
    private IC_loginSDKCallBack ic_loginSDKCallBack;
    private IC_payCallBack ic_payCallBack;
    private IC_exitSDKCallBack ic_exitSDKCallBack;
    private IC_logoutSDKCallBack ic_logoutSDKCallBack;
    private IC_checkAntiStatusCallBack ic_checkAntiStatusCallBack;
    private IC_realNameCallBack ic_realNameCallBack;
    private IC_openAlveliaCallBack ic_openAlveliaCallBack;
    /**
     * Unlike the other listener types, its method is named SdkCallGame rather than callBack.
     */
    private IC_SdkCallGame ic_sdkCallGame;

    public  static CommCallGameManager getInstance(){
        // Lazy creation with a plain null check; every later call returns the same object, so all
        // registered listeners are shared by every caller.
        if(commCallGameManager == null){
            commCallGameManager = new CommCallGameManager();
        }
        return commCallGameManager;
    }

    public ICommonCallback getiCommonCallback() {
        // Fallback: when nothing was registered yet, an anonymous listener that only logs is
        // stored in the field, so callers can invoke the result directly; from then on
        // setiCommonCallback cannot replace it.
        if (iCommonCallback == null) {
            iCommonCallback = new ICommonCallback() {
                @Override
                public void commonCallFunc(int type, int status, String message, Bundle content) {
                    // The log text names the getter so a missing registration can be traced to its
                    // kind of callback; the type, status, message and content passed in are
                    // dropped.
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getiCommonCallback is null");
                }
            };
        }
        return iCommonCallback;
    }

    public void setiCommonCallback(ICommonCallback iCommonCallback) {
        // First write wins: a second call, or any call after the getter installed its fallback, is
        // ignored; passing null while the field is null leaves it null, so a later call can still
        // take effect.
        if (this.iCommonCallback == null) {
            this.iCommonCallback = iCommonCallback;
        }
    }

    public IC_initCallBack getIc_initCallBack() {
        // Same lazy fallback as getiCommonCallback; an init result delivered before the game
        // registers goes only to the log.
        if (ic_initCallBack == null) {
            ic_initCallBack = new IC_initCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_initCallBack is null");
                }
            };
        }
        return ic_initCallBack;
    }

    public void setIc_initCallBack(IC_initCallBack ic_initCallBack) {
        // For example, if getIc_initCallBack() already ran, a listener passed here is ignored and
        // never receives init results.
        if (this.ic_initCallBack == null) {
            this.ic_initCallBack = ic_initCallBack;
        }
    }

    public IC_loginSDKCallBack getIc_loginSDKCallBack() {
        // Same fallback rule; after this first runs, setIc_loginSDKCallBack is a no-op.
        if (ic_loginSDKCallBack == null) {
            ic_loginSDKCallBack = new IC_loginSDKCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_loginSDKCallBack is null");
                }
            };
        }
        return ic_loginSDKCallBack;
    }

    public void setIc_loginSDKCallBack(IC_loginSDKCallBack ic_loginSDKCallBack) {
        if (this.ic_loginSDKCallBack == null) {
            this.ic_loginSDKCallBack = ic_loginSDKCallBack;
        }
    }

    public IC_logoutSDKCallBack getIc_logoutSDKCallBack() {
        // Same fallback rule, which also locks out setIc_logoutSDKCallBack.
        if (ic_logoutSDKCallBack == null) {
            ic_logoutSDKCallBack = new IC_logoutSDKCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_logoutSDKCallBack is null");
                }
            };
        }
        return ic_logoutSDKCallBack;
    }

    public void setIc_logoutSDKCallBack(IC_logoutSDKCallBack ic_logoutSDKCallBack) {
        if (this.ic_logoutSDKCallBack == null) {
            this.ic_logoutSDKCallBack = ic_logoutSDKCallBack;
        }
    }

    public IC_payCallBack getIc_payCallBack() {
        // Same fallback rule; pay results reported before registration are only logged.
        if (ic_payCallBack == null) {
            ic_payCallBack = new IC_payCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_payCallBack is null");
                }
            };
        }
        return ic_payCallBack;
    }

    public void setIc_payCallBack(IC_payCallBack ic_payCallBack) {
        if (this.ic_payCallBack == null) {
            this.ic_payCallBack = ic_payCallBack;
        }
    }

    public IC_exitSDKCallBack getIc_exitSDKCallBack() {
        // Same fallback rule, shared with setIc_exitSDKCallBack.
        if (ic_exitSDKCallBack == null) {
            ic_exitSDKCallBack = new IC_exitSDKCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_exitSDKCallBack is null");
                }
            };
        }
        return ic_exitSDKCallBack;
    }

    public void setIc_exitSDKCallBack(IC_exitSDKCallBack ic_exitSDKCallBack) {
        if (this.ic_exitSDKCallBack == null) {
            this.ic_exitSDKCallBack = ic_exitSDKCallBack;
        }
    }

    public IC_checkAntiStatusCallBack getIc_checkAntiStatusCallBack() {
        // Same fallback rule, shared with setIc_checkAntiStatusCallBack.
        if (ic_checkAntiStatusCallBack == null) {
            ic_checkAntiStatusCallBack = new IC_checkAntiStatusCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_checkAntiStatusCallBack is null");
                }
            };
        }
        return ic_checkAntiStatusCallBack;
    }

    public void setIc_checkAntiStatusCallBack(IC_checkAntiStatusCallBack ic_checkAntiStatusCallBack) {
        if (this.ic_checkAntiStatusCallBack == null) {
            this.ic_checkAntiStatusCallBack = ic_checkAntiStatusCallBack;
        }
    }

    public IC_realNameCallBack getIc_realNameCallBack() {
        // Same fallback rule, shared with setIc_realNameCallBack.
        if (ic_realNameCallBack == null) {
            ic_realNameCallBack = new IC_realNameCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_realNameCallBack is null");
                }
            };
        }
        return ic_realNameCallBack;
    }

    public void setIc_realNameCallBack(IC_realNameCallBack ic_realNameCallBack) {
        if (this.ic_realNameCallBack == null) {
            this.ic_realNameCallBack = ic_realNameCallBack;
        }
    }

    /**
     * After the first call, setIc_openAlveliaCallBack has no effect.
     */
    public IC_openAlveliaCallBack getIc_openAlveliaCallBack() {
        // The fallback is built here on demand rather than at construction, so a setter call made
        // before the first call to this getter still takes effect.
        if (ic_openAlveliaCallBack == null) {
            ic_openAlveliaCallBack = new IC_openAlveliaCallBack() {
                @Override
                public void callBack(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_openAlveliaCallBack is null");
                }
            };
        }
        return ic_openAlveliaCallBack;
    }

    public void setIc_openAlveliaCallBack(IC_openAlveliaCallBack ic_openAlveliaCallBack) {
        if (this.ic_openAlveliaCallBack == null) {
            this.ic_openAlveliaCallBack = ic_openAlveliaCallBack;
        }
    }

    public IC_SdkCallGame getIc_sdkCallGame() {
        // Same fallback rule; the log names this getter even though the listener method is
        // SdkCallGame.
        if (ic_sdkCallGame == null) {
            ic_sdkCallGame = new IC_SdkCallGame() {
                @Override
                public void SdkCallGame(int code, String msg, Bundle bundle) {
                    ObvifenLoggerHelper.error(TAG, "CommCallGameManager.getIc_sdkCallGame is null");

                }
            };
        }
        return ic_sdkCallGame;
    }

    public void setIc_sdkCallGame(IC_SdkCallGame ic_sdkCallGame) {
        // The check reads this.ic_sdkCallGame, the field, not the parameter of the same name.
        if (this.ic_sdkCallGame == null) {
            this.ic_sdkCallGame = ic_sdkCallGame;
        }
    }

}
