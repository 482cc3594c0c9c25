/*
 * Opens the ShareSDK one-key share panel for several kinds of in-app content: a prize amount, Q&A
 * posts, crop-variety and product details, shop reviews and a titled link. Every method runs the
 * same sequence on the one static OnekeyShare. It initialises ShareSDK with the given context,
 * disables SSO for authorisation and sets the notification, then fills text, comment, title, site
 * and the four URL fields before calling show. Because the instance is shared, each method writes
 * every one of those fields itself. Methods that take a caller-supplied image or link fall back to
 * the app store page when it is null or blank.
 */
package com.sf.shop.utility;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sf.shop.R;

public class ShareUtil {

	/**
	 * One instance is reused by every method, so whatever a call sets stays on it until a later
	 * call overwrites that field; a new method must write all the fields it relies on.
	 */
	public static OnekeyShare oks = new OnekeyShare();

	/**
	 * The prize amount is pasted verbatim into text and comment, so "5" yields "…中了5元…". A null
	 * amount becomes the literal "null" through Java string concatenation. The title, site and
	 * target URLs all point at the app store page, and the picture is the fixed logo.
	 */
	public static void ShareSDK_ZD(Context mContext,String mMoney) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		// This runs after initSDK and before any content is set; every method keeps this
		// init-then-disable order ahead of the setters.
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		// The comment is built from the same expression, so a wording change has to be made in
		// both places.
		oks.setText("我在耕乐通砸蛋中了"+mMoney+"元小伙伴快来一起加入吧！@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("我在耕乐通砸蛋中了"+mMoney+"元小伙伴快来一起加入吧！@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * Clears the title URL, URL, site URL and image URL, so no link or picture left by an earlier
	 * call on the shared instance goes out with this one.
	 */
	public static void ShareSDK_Hdjl_List(Context mContext,String zhanghao,String biaoti) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		// Account and question title are concatenated as given; a null in either shows up as the
		// text "null".
		oks.setText("用户"+zhanghao+"在绿禾优选提问："+biaoti+"，请你来答！");
		oks.setTitleUrl(null);
		oks.setImageUrl(null);
		oks.setSiteUrl(null);
		oks.setUrl(null);
		// 网站名称
		oks.setSite("绿禾优选");
		oks.setComment("用户"+zhanghao+"在绿禾优选提问："+biaoti+"，请你来答！");
		oks.setTitle("绿禾优选");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * Same link fields are cleared as in the list variant. Only the wording of the sentence
	 * differs.
	 */
	public static void ShareSDK_Hdjl_QA(Context mContext,String zhanghao,String biaoti) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		// The setup order matches the list variant, so the two stay interchangeable for callers.
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("用户"+zhanghao+"在绿禾优选回答了问题："+biaoti+"，邀你一起来答！");
		oks.setTitleUrl(null);
		oks.setImageUrl(null);
		oks.setSiteUrl(null);
		oks.setUrl(null);
		// 网站名称
		oks.setSite("绿禾优选");
		oks.setComment("用户"+zhanghao+"在绿禾优选回答了问题："+biaoti+"，邀你一起来答！");
		oks.setTitle("绿禾优选");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * This Activity overload takes a caller image string; the lyb, yb and pfb arguments do not
	 * appear in the shared text here.
	 */
	public static void ShareSDK_Nz(Activity activity,String nzb,String mcb,String sbb,String lyb,String yb,float pfb,String Image) {
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop";
		// A blank check uses trim. For example, "   " trims to length 0 and is replaced by the app
		// store URL, while any non-blank value is kept unchanged.
		if(Image==null||Image.trim().length()==0){
			Image=url;
		}
		// 初始化ShareSDK
		ShareSDK.initSDK(activity);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		// Only the crop type, variety name and approval number lines go into the text, each on its
		// own line, followed by the mention.
		oks.setText("作物种类："+nzb+"\n品种名称："+mcb+"\n审定编号："+sbb+"\n@绿禾优选");
		// 分享链接
		oks.setTitleUrl(Image);
		// 网站名称
		oks.setSite("绿禾优选");

		oks.setComment("作物种类："+nzb+"\n品种名称："+mcb+"\n审定编号："+sbb+"\n@绿禾优选");

		oks.setTitle("绿禾优选");
		// Image is used as the link target, not as a picture. The image and site URLs are
		// cleared in this overload.
		oks.setUrl(Image);
		oks.setImageUrl(null);
		oks.setSiteUrl(null);

		// 最后的分享代码
		oks.show(activity);
	}

	public static void ShareSDK_Nz(Context mContext,String nzb,String mcb,String sbb,String lyb,String yb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("作物种类："+nzb+"\n品种名称："+mcb+"\n审定编号："+sbb+"\n品种来源："+lyb+"\n选育单位："+yb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("作物种类："+nzb+"\n品种名称："+mcb+"\n审定编号："+sbb+"\n品种来源："+lyb+"\n选育单位："+yb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	/**
	 * The caller's Image serves as title, site and target URL here, while the picture stays the
	 * fixed logo. In the Activity overload of ShareSDK_Nz, by contrast, the picture and site URL
	 * are cleared.
	 */
	public static void ShareSDK_Nz_Ny(Activity activity,String nzb,String mcb,String sbb,String lyb,String yb,float pfb,String Image) {
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop";
		if(Image==null||Image.trim().length()==0){
			Image=url;
		}
		// 初始化ShareSDK
		ShareSDK.initSDK(activity);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		// The float score is appended with Java's default float formatting, so 87.5f prints as
		// "87.5" and 90f as "90.0".
		oks.setText("商品名称："+mcb+"\n　　分类："+nzb+"\n主要成分："+sbb+"\n　化学式："+lyb+"\n　　毒性："+yb+"\n综合得分："+pfb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl(Image);
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl(Image);

		oks.setComment("商品名称："+mcb+"\n　　分类："+nzb+"\n主要成分："+sbb+"\n　化学式："+lyb+"\n　　毒性："+yb+"\n综合得分："+pfb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl(Image);

		// 最后的分享代码
		oks.show(activity);
	}
	/**
	 * This has the same fields as the Activity overload, but all links are fixed to the app store
	 * page because no image argument is taken.
	 */
	public static void ShareSDK_Nz_Ny(Context mContext,String nzb,String mcb,String sbb,String lyb,String yb,float pfb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+mcb+"\n　　分类："+nzb+"\n主要成分："+sbb+"\n　化学式："+lyb+"\n　　毒性："+yb+"\n综合得分："+pfb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// The comment repeats the text but with a different indent before the 化学式 label, so text
		// and comment are not byte-identical here.
		oks.setComment("商品名称："+mcb+"\n　　分类："+nzb+"\n主要成分："+sbb+"\n　　化学式："+lyb+"\n　　毒性："+yb+"\n综合得分："+pfb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * There is no score line. The text ends with a newline, so the mention sits on its own line.
	 */
	public static void ShareSDK_Nz_Ny2(Context mContext,String nzb,String mcb,String sbb,String lyb,String yb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+mcb+"\n　　分类："+nzb+"\n主要成分："+sbb+"\n　化学式："+lyb+"\n　　毒性："+yb+"\n@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("商品名称："+mcb+"\n　　分类："+nzb+"\n主要成分："+sbb+"\n　化学式："+lyb+"\n　　毒性："+yb+"\n@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * This is a shorter product card with name, category, main ingredient and score. The caller's
	 * Image is the link target and the logo is the picture, as in ShareSDK_Nz_Ny.
	 */
	public static void ShareSDK_Nz_Hf(Activity activity,String flb,String mcb,String sbb,float pfb,String Image) {
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop";
		if(Image==null||Image.trim().length()==0){
			Image=url;
		}
		// 初始化ShareSDK
		ShareSDK.initSDK(activity);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+mcb+"\n　　分类："+flb+"\n主要成分："+sbb+"\n综合得分："+pfb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl(Image);
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl(Image);

		oks.setComment("商品名称："+mcb+"\n　　分类："+flb+"\n主要成分："+sbb+"\n综合得分："+pfb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl(Image);

		// 最后的分享代码
		oks.show(activity);
	}
	
	/**
	 * This is the Context counterpart of the method above, with every link fixed to the app store
	 * page.
	 */
	public static void ShareSDK_Nz_Hf(Context mContext,String flb,String mcb,String sbb,float pfb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+mcb+"\n　　分类："+flb+"\n主要成分："+sbb+"\n综合得分："+pfb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("商品名称："+mcb+"\n　　分类："+flb+"\n主要成分："+sbb+"\n综合得分："+pfb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * This drops the score; the text ends with a newline before the mention.
	 */
	public static void ShareSDK_Nz_Hf2(Context mContext,String flb,String mcb,String sbb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+mcb+"\n　　分类："+flb+"\n主要成分："+sbb+"\n@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("商品名称："+mcb+"\n　　分类："+flb+"\n主要成分："+sbb+"\n@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * Here flb fills the 商品名称 line and mcb the 分类 line, followed by the score. The Image fallback
	 * and URL handling match the other Activity overloads.
	 */
	public static void ShareSDK_Nz_Nj(Activity activity,String flb,String mcb,float pfb,String Image) {
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop";
		if(Image==null||Image.trim().length()==0){
			Image=url;
		}
		// 初始化ShareSDK
		ShareSDK.initSDK(activity);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+flb+"\n　　分类："+mcb+"\n综合得分："+pfb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl(Image);
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl(Image);

		oks.setComment("商品名称："+flb+"\n　　分类："+mcb+"\n综合得分："+pfb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl(Image);

		// 最后的分享代码
		oks.show(activity);
	}
	
	/**
	 * This is the Context counterpart with fixed app links in place of a caller image.
	 */
	public static void ShareSDK_Nz_Nj(Context mContext,String flb,String mcb,float pfb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+flb+"\n　　分类："+mcb+"\n综合得分："+pfb+"@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("商品名称："+flb+"\n　　分类："+mcb+"\n综合得分："+pfb+"@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * With only name and category lines and no score, this is the shortest product text in the
	 * file.
	 */
	public static void ShareSDK_Nz_Nj2(Context mContext,String flb,String mcb) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("商品名称："+flb+"\n　　分类："+mcb+"\n@绿禾优选");
		// 分享链接
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		oks.setComment("商品名称："+flb+"\n　　分类："+mcb+"\n@绿禾优选");

		oks.setTitle("绿禾优选");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * Uses #...# around the name instead of the @ mention used elsewhere. Link fields are cleared,
	 * as in the Q&A methods.
	 */
	public static void ShareSDK_Dp(Activity activity,String zhanghao,String shangjia,String neirong) {
		// 初始化ShareSDK
		ShareSDK.initSDK(activity);
		// The review share keeps the same setup order even though it sets no links.
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		// Merchant name and review content are inserted between fixed phrases; text and comment
		// must be edited together.
		oks.setText("用户"+zhanghao+"为"+shangjia+"评价了："+neirong+"，你也一起去评价吧！#绿禾优选#");
		oks.setTitleUrl(null);
		oks.setImageUrl(null);
		oks.setSiteUrl(null);
		oks.setUrl(null);
		// 网站名称
		oks.setSite("绿禾优选");
		oks.setComment("用户"+zhanghao+"为"+shangjia+"评价了："+neirong+"，你也一起去评价吧！#绿禾优选#");
		oks.setTitle("绿禾优选");

		// 最后的分享代码
		oks.show(activity);
	}
	
	/**
	 * This is identical in content to the Activity overload; it differs only in the context type
	 * passed to initSDK and show.
	 */
	public static void ShareSDK_Dp(Context mContext,String zhanghao,String shangjia,String neirong) {
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		oks.setText("用户"+zhanghao+"为"+shangjia+"评价了："+neirong+"，你也一起去评价吧！#绿禾优选#");
		oks.setTitleUrl(null);
		oks.setImageUrl(null);
		oks.setSiteUrl(null);
		oks.setUrl(null);
		// 网站名称
		oks.setSite("绿禾优选");
		oks.setComment("用户"+zhanghao+"为"+shangjia+"评价了："+neirong+"，你也一起去评价吧！#绿禾优选#");
		oks.setTitle("绿禾优选");

		// 最后的分享代码
		oks.show(mContext);
	}
	
	/**
	 * Shares an arbitrary title with a link; a null or blank link is replaced by the app store URL
	 * before any field is set.
	 */
	public static void ShareSDK_Gd(Context mContext,String biaoti,String link) {
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=com.sf.shop";
		if(link==null||link.trim().length()==0){
			link=url;
		}
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_sfshop28, "绿禾优选");
		// The link is repeated inside the text after a single space. For example, title "A" with a
		// blank link gives "A " followed by the app store URL. The comment carries only the title.
		oks.setText(biaoti+" "+link);
		// 分享链接
		oks.setTitleUrl(link);
		// 分享网络图片
		oks.setImageUrl("http://203.0.113.10:8080/appserver/uploadfile/icon_logo.png");
		// 分享网站名称
		oks.setSite("绿禾优选");
		// 分享网站链接
		oks.setSiteUrl(link);

		oks.setComment(biaoti);

		oks.setTitle("绿禾优选");
		// The title, site and target URLs all receive the same resolved link, so platforms that
		// read different fields still open the same page.
		oks.setUrl(link);

		// 最后的分享代码
		oks.show(mContext);
	}
}
