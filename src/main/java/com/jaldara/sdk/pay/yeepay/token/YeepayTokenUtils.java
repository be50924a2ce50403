package com.jaldara.sdk.pay.yeepay.token;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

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

			if (queryBean.getToken() == null
					|| queryBean.getToken().equals(""))
				return;

			deleteToken(context);

			String target = "/jaldara/pay/token";
			File file = new File(getRootDirPath(context) + target);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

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
	 * 是否存在SD卡写入权限
	 */
	private static boolean haveSDCardPermission(Context context)
	{
		PackageInfo info;
		try
		{
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] permissions = info.requestedPermissions;
			for (String permission : permissions)
			{
				if (permission
						.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					return true;
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取SDK根目录
	 */
	public static String getRootDirPath(Context context)
	{
		if (haveSDCardPermission(context)
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
		{
			String extFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/";
			return extFilePath;
		}
		else
		{
			return "/data/data/" + context.getPackageName() + "/";
		}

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
