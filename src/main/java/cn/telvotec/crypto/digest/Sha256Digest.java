/*
 * Wraps a JCA MessageDigest named "SHA256" that init obtains on first use. Until init succeeds,
 * update ignores its data and digest returns null. Because MessageDigest.digest resets the engine,
 * the instance can start a new message right after digest.
 */
package cn.telvotec.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Digest
{
	private MessageDigest messageDigest = null ;

	/**
	* 构造函数
	*/
	public Sha256Digest()
	{
		this.messageDigest = null ;
		return ;
	}
	/**
	 * 更新摘要信息
	 *
	 * 需要在init函数之后使用
	 *
	 * @param data 摘要数据
	 */
	public final void update( byte[] data )
	{
		if( this.messageDigest != null )
		{
			this.messageDigest.update( data ) ;
		}
		return ;
	}
	/**
	 * 初始化摘要
	 *
	 * 在update函数和digest函数前调用
	 *
	 * @return 成功返回true，否则返回false
	 */
	public final boolean init( )
	{
		boolean ret = false ;

		try
		{
			if (this.messageDigest == null)
			{
				// A repeated init leaves this engine and its pending input in place and still
				// reports success.
				this.messageDigest = MessageDigest.getInstance( "SHA256" ) ;
			}
			ret = true ;
		}
		catch ( NoSuchAlgorithmException e )
		{
		}

		return ret ;
	}

	/**
	 * 结束更新摘要
	 *
	 * 需要在update函数之后调用
	 *
	 * @return SHA256摘要，未初始化时返回null
	 */
	public final byte[] digest( )
	{
		if( this.messageDigest != null )
		{
			return this.messageDigest.digest( ) ;
		}

		return null ;
	}
}
