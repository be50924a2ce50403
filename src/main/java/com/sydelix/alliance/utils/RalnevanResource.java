/*
 * A singleton that finds the host app's resources by type and name rather than by generated ids,
 * and reads market attributes from an XML resource once. initialize must run first: it stores the
 * Context, its Resources and a LayoutInflater, then parses the market file. Until then each lookup
 * logs and returns 0 or null. Later initialize calls are ignored, so the first Context stays in
 * use. Lookups go through Resources.getIdentifier in the context's own package, where 0 means not
 * found.
 */
package com.sydelix.alliance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RalnevanResource {
	private Activity mActivity;

	private Class mRClass = null;
	private Context mContext = null;
	private Resources mResources = null;
	private LayoutInflater mInflater = null;
	private final static String ID_CLASS_NAME = "id";
	private final static String STRING_CLASS_NAME = "string";
	private final static String DRAWABLE_CLASS_NAME = "drawable";
	private final static String LAYOUT_CLASS_NAME = "layout";
	private final static String COLOR_CLASS_NAME = "color";
	private final static String STYLE_CLASS_NAME = "style";
	private final static String XML_CLASS_NAME = "xml";
	private final static String ANIM_CLASS_NAME = "anim";
	private final static String TAG = "GetActivityResource";
	private final static String VERSION = "version";
	private final static String AFFCODE = "affcode";
	private final static String CHANNELID = "channelid";
	private final static String SMARTMAD_ID = "smartMadTrackingCode";
	public final static String SDK_VERSION = "sdk_version";
	public final static String ALLIANCE_XML = "ralnevan_alliance";
	public final static String ALLIANCE_XML_NGCORE = "alliance";
	public final static String INIT_XML = "ralnevan_init";
	public final static String MARKET_XML = "ralnevan_market";
	public final static String MARKET_XML_NGCORE = "market";
	public final static String MARKET_TAG = "market";
	private String mAffcode;
	private String mVersion;
	private String mChannelId;
	private String mSdkVersion;
	private String mSmartMadTrackingCode;
	/**
	 * Stays 0, which is also what getIdentifier returns for an unknown name, so the int getters
	 * give 0 both before initialization and when the name does not exist.
	 */
	private int ErrorCode = 0;
	private static RalnevanResource mInstance = null;
	private boolean bInit = false;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static RalnevanResource getInstance() {
		if (mInstance == null) {
			mInstance = new RalnevanResource();
			return mInstance;
		} else
			return mInstance;
	}

	/**
	 * bInit is set even when parsing throws, so a failed parse is not retried and the market
	 * fields keep whatever was read before the error.
	 */
	public void initialize(Context context) {
		if (bInit == false) {

			mContext = context;
			mResources = mContext.getResources();
			mInflater = LayoutInflater.from(mContext);
			try {
				parseMarketXml();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			bInit = true;
		} else {
			AllianceMLog.i(TAG, "init resource again");
			return;
		}
	}

	public String getAffcode() {
		return this.mAffcode;
	}

	public String getVersion() {
		return this.mVersion;
	}

	public String getChannelId() {
		return this.mChannelId;
	}

	public String getSdkVersion() {
		return this.mSdkVersion;
	}

	public String getSmartMadId() {
		return mSmartMadTrackingCode;
	}

	private void parseMarketXml() throws XmlPullParserException, IOException {
		// The ralnevan_market resource is tried first, then market; if both are missing the fields
		// stay null.
		XmlResourceParser xrp = getXmlForParser(MARKET_XML);
		if (xrp == null) {
			xrp = getXmlForParser(MARKET_XML_NGCORE);
		}
		if (xrp == null) {
			return;
		}

		// Steps through parser events until the first market start tag, reads its attributes (an
		// absent one gives null), and stops there. For a file shaped config > market,
		// START_DOCUMENT and the config tag are skipped with next, and the market tag is then
		// read.
		while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
			if (xrp.getEventType() == XmlResourceParser.START_TAG) {
				if (xrp.getName().equals(MARKET_TAG)) {
					mAffcode = xrp.getAttributeValue(null, AFFCODE);
					mVersion = xrp.getAttributeValue(null, VERSION);
					mChannelId = xrp.getAttributeValue(null, CHANNELID);
					mSdkVersion = xrp.getAttributeValue(null, SDK_VERSION);
					mSmartMadTrackingCode = xrp.getAttributeValue(null,
							SMARTMAD_ID);
					break;

				} else {
					xrp.next();
				}
			} else {
				xrp.next();
			}
		}
		// The parser is closed on the normal path; an exception thrown inside the loop leaves it
		// open and propagates to initialize.
		xrp.close();
		Log.d(TAG, "mAffcode is " + mAffcode);
		Log.d(TAG, "mVersion is " + mVersion);
		Log.d(TAG, "mChannelId is " + mChannelId);

	}

	/**
	 * Tries ralnevan_alliance first and then alliance, returning null if neither exists; the
	 * caller gets an open parser.
	 */
	public XmlResourceParser getAllianceParser() {
		XmlResourceParser xrp = getXmlForParser(ALLIANCE_XML);
		if (xrp == null) {
			xrp = getXmlForParser(ALLIANCE_XML_NGCORE);
		}
		return xrp;
	}

	/**
	 * Reads a static int field by name from the class given to setClass, using reflection.
	 * NoSuchFieldException is logged through AllianceMLog, other exceptions print a stack trace,
	 * and every failure returns -1.
	 */
	public class ResourceClass {
		private Class mResClass;

		void setClass(Class newresClass) {
			mResClass = newresClass;
		}

		public int get(String property) {
			int retValue = -1;
			try {
				try {
					retValue = (Integer) mResClass.getField(property).get(mResClass);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					AllianceMLog.e(TAG, e.toString());
				}
			} catch (Throwable e) {
				// any other failure leaves the default of -1
			}
			return retValue;
		}
	}

	private ResourceClass id;
	private ResourceClass string;
	private ResourceClass drawable;
	private ResourceClass layout;
	private ResourceClass color;
	private ResourceClass style;
	private ResourceClass xml;
	private ResourceClass anim;

	/**
	 * Returns the resource id of the named color, not the color value itself.
	 */
	public int getColor(String colorname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(colorname, COLOR_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + colorname + "not found ");
			ret = ErrorCode;
		}
		return ret;
	}

	/**
	 * Resolves the name to an id and then to the text; an unknown name or an uninitialized
	 * instance gives null.
	 */
	public String getString(String strname) {
		String ret = null;
		if (mResources != null) {
			int id = mResources.getIdentifier(strname, STRING_CLASS_NAME,
					mContext.getPackageName());
			if (id == 0) {
				AllianceMLog.e(TAG, "this " + strname + "not found");
			} else {
				ret = mResources.getString(id);
			}
		} else {
			AllianceMLog.e(TAG, "this " + strname + "not found");
			ret = null;
		}
		return ret;
	}

	public int getStringForId(String strname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(strname, STRING_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + strname + "not found");
			ret = ErrorCode;
		}
		return ret;
	}

	/**
	 * getDrawable and getBitmap both search the drawable type; this one returns the Drawable
	 * loaded by Resources, and an unknown name gives null.
	 */
	public Drawable getDrawable(String drawname) {
		Drawable ret = null;
		if (mResources != null) {
			int id = mResources.getIdentifier(drawname, DRAWABLE_CLASS_NAME,
					mContext.getPackageName());

			if (id == 0) {
				AllianceMLog.e(TAG, "this " + drawname + "not found");
				ret = null;
			} else {
				ret = mResources.getDrawable(id);

			}
		} else {
			AllianceMLog.e(TAG, "this " + drawname + "not found");
			ret = null;
		}
		return ret;
	}

	public int getDrawableForId(String drawname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(drawname, DRAWABLE_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + drawname + "not found");
			ret = ErrorCode;
		}
		return ret;
	}

	public int getLayoutForId(String layoutname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(layoutname, LAYOUT_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "LayoutInflater does not init");
			ret = ErrorCode;
		}
		return ret;
	}

	/**
	 * Returns null when the name is unknown or no inflater is set; inflating with a null parent
	 * means the root view gets no layout params from a parent.
	 */
	public View getLayoutForView(String layoutname) {
		View ret = null;
		if (mResources != null) {
			int id = mResources.getIdentifier(layoutname, LAYOUT_CLASS_NAME,
					mContext.getPackageName());
			if ((mInflater == null) || (id == 0)) {
				AllianceMLog.e(TAG, "this" + layoutname + "does not init");
				ret = null;
			} else {
				ret = mInflater.inflate(id, null);
			}
		} else {
			AllianceMLog.e(TAG, "this " + layoutname + " not found");
			ret = null;
		}
		return ret;
	}

	public int getId(String idname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(idname, ID_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + idname + "not found");
			ret = ErrorCode;
		}
		return ret;
	}

	public Bitmap getBitmap(String imgname) {
		Bitmap ret = null;
		if (mResources != null) {
			int id = mResources.getIdentifier(imgname, DRAWABLE_CLASS_NAME,
					mContext.getPackageName());
			if (id == 0) {
				AllianceMLog.e(TAG, "this " + imgname + "not found");
				ret = null;
			} else {
				// BitmapFactory returns null when the resource cannot be decoded as a bitmap, so a
				// found id can still give null.
				ret = BitmapFactory.decodeResource(mResources, id);
			}
		} else {
			AllianceMLog.e(TAG, "this " + imgname + "not found");
			ret = null;
		}
		return ret;
	}

	public int getStyle(String stylename) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(stylename, STYLE_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + stylename + "not found");
			ret = ErrorCode;
		}
		return ret;
	}

	public int getAnim(String animname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(animname, ANIM_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + animname + "not found");
			ret = ErrorCode;
		}
		return ret;
	}

	/**
	 * Shared by parseMarketXml and getAllianceParser; returns an open parser for an xml resource,
	 * or null when the name is unknown or initialize has not run.
	 */
	public XmlResourceParser getXmlForParser(String xmlname) {
		XmlResourceParser ret = null;
		if (mResources != null) {
			int id = mResources.getIdentifier(xmlname, XML_CLASS_NAME,
					mContext.getPackageName());
			if (id == 0) {
				AllianceMLog.e(TAG, "this " + xmlname + "not found");
				ret = null;
			} else {
				ret = mResources.getXml(id);
			}
		} else {
			AllianceMLog.e(TAG, "this " + xmlname + "not found");
			ret = null;
		}
		return ret;
	}

	public int getXmlForId(String xmlname) {
		int ret = ErrorCode;
		if (mResources != null) {
			ret = mResources.getIdentifier(xmlname, XML_CLASS_NAME,
					mContext.getPackageName());
		} else {
			AllianceMLog.e(TAG, "this " + xmlname + "not found");
			ret = ErrorCode;
		}
		return ret;
	}

}
