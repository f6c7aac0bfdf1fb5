/*
 * Grows a byte array as bytes are appended and keeps in point the index of the last byte written,
 * so -1 means empty. Every append overload ends in the single-byte append, and length, getBytes
 * and toString use only the first point+1 bytes.
 */
package org.renbetix.common.buffer;

import java.io.UnsupportedEncodingException;

public class ByteBuffer{
	int point = -1;//指针
	int cacheSize = 1024;//缓冲区大小
	byte[] cacheBytes = null;//缓存
	
	public ByteBuffer(){
		cacheBytes = new byte[cacheSize];
	}
	
	public ByteBuffer(int size){
		cacheSize = size;
		cacheBytes = new byte[cacheSize];		
	}
	
	public ByteBuffer append(byte b){
		// The post-increment compares the old index, so the array grows by cacheSize only when the
		// last slot is already used; with 1024 the 1025th byte grows it to 2048.
		if(point++ >= cacheBytes.length-1){//超出了，重新申请内存
			byte[] tmpBytes = cacheBytes;
			cacheBytes = new byte[tmpBytes.length+cacheSize];
			System.arraycopy(tmpBytes,0,cacheBytes,0,tmpBytes.length);
		}
		cacheBytes[point] = b;
		return this;
	}
	
	public ByteBuffer append(String s){
		if(s!=null){
			// Encodes with the platform default charset, as the no-argument toString decodes.
			byte[] bs = s.getBytes();
			for(int i=0;i<bs.length;i++){
				append(bs[i]);
			}
			return this;
		}else{
			return this;
		}
	}
	
	public ByteBuffer append(byte[] bs){
		for(int i=0;i<bs.length;i++){
			append(bs[i]);
		}
		return this;
	}	
	
	public ByteBuffer append(byte[] bs,int st,int length){
		int count = 0;
		for(int i=0;i<bs.length;i++){
			// Scans the whole array but copies only from st on, up to length bytes; st=2, length=3
			// appends indices 2 to 4.
			if(i >= st && count < length){
				append(bs[i]);
				count++;
			}
		}
		return this;
	}		
		
	public byte byteAt(int index){
		// An index beyond point yields the last written byte instead.
		return (index>point)?cacheBytes[point]:cacheBytes[index];
	}
	
	public String byteString(String sp){
		StringBuffer rs = new StringBuffer();
		for(int i=0;i<point+1;i++){
			rs.append(cacheBytes[i]);
			if(sp!=null){
    			rs.append(sp);
			}
		}
		return rs.toString();
	}
	
	public void clear(){
		cacheBytes = new byte[cacheSize];
		point = -1;
	}
	
	public byte[] getBytes(){
		byte[] tmp = new byte[point+1];
		System.arraycopy(cacheBytes,0,tmp,0,point+1);
		return tmp;
	}
	
	public byte lastByte(){
		return cacheBytes[point];
	}
	
	public int length(){
		return point+1;
	}	
	
	public String toString(){
		return new String(cacheBytes,0,point+1);
	}
	
	public String toString(String charset) throws UnsupportedEncodingException{
		return new String(getBytes(),charset);
	}
}
