/*
 * Keeps one saved Yeepay query bean, token included, as a Java-serialized file under the app's
 * internal files directory, and reads it back. saveToken() clears the folder before it writes,
 * loadTokens() returns a fresh empty bean when nothing can be read, and I/O errors are logged, not
 * thrown.
 */
package com.jaldara.sdk.pay.yeepay.token;

import android.content.Context;

import com.jaldara.sdk.pay.query.QueryExtraBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 易宝token存储、获取逻辑类
 */
public class YeepayTokenUtils
{
	/**
	 * 保存易宝token到本地
	 */
	public static void saveToken(Context context, QueryExtraBean queryBean)
	{
		ObjectOutputStream stream = null;

		try
		{

			// A bean with no token is not saved, and the existing file is left in place.
			if (queryBean.getToken() == null
					|| queryBean.getToken().equals(""))
				return;

			deleteToken(context);

			String target = "/jaldara/pay/token";
			File file = new File(getRootDirPath(context) + target);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

			// Stores a masked card number: a top part of 6222 and a last part of 1234 give
			// 6222****1234.
			queryBean.setCardno(queryBean.getCard_top() + "****"
					+ queryBean.getCard_last());

			stream = new ObjectOutputStream(new FileOutputStream(file));
			stream.writeObject(queryBean);
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		finally
		{

			if (stream != null)
				try
				{
					stream.flush();
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

		}
	}

	/**
	 * 读取易宝token
	 */
	public static QueryExtraBean loadTokens(Context context)
	{
		QueryExtraBean bean = new QueryExtraBean();
		ObjectInputStream stream = null;

		try
		{
			File file = new File(getRootDirPath(context)
					+ "/jaldara/pay" + "/token");

			if (!file.exists())
				return bean;
			stream = new ObjectInputStream(new FileInputStream(file));
			// If the read or the cast fails, bean stays the fresh empty one created above.
			bean = (QueryExtraBean) stream.readObject();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return bean;
	}

	/**
	 * 获取SDK根目录
	 */
	public static String getRootDirPath(Context context)
	{
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	/**
	 * 删除易宝token
	 */
	public static void deleteToken(Context context)
	{

		File file = new File(getRootDirPath(context) + "/jaldara/pay");
		deleteLooper(file);

	}

	/**
	 * 递归删除目录下的文件
	 */
	private static void deleteLooper(File parent)
	{

		// listFiles() returns null for a missing folder, so deleting before the first save does
		// nothing; only files are removed, and the directories stay.
		File[] children = parent.listFiles();

		if (children == null || children.length <= 0)
			return;

		for (File file : children)
		{

			if (file.isFile())
			{
				file.delete();
				continue;
			}

			if (file.isDirectory())
			{
				deleteLooper(file);
			}
		}

	}

}
