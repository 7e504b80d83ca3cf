/*
 * Collects bytes into a growable array and returns them as a trimmed copy, a string or a list of
 * decimal values. point is the index of the last written byte, so -1 means empty and the length is
 * point+1. Every append path ends in append(byte), which grows the array by cacheSize when it is
 * full.
 */
package org.renbetix.common.buffer;

import java.io.UnsupportedEncodingException;

public class ByteBuffer {
	int point = -1;
	int cacheSize = 1024;
	byte[] cacheBytes = null;
	
	public ByteBuffer() {
		this.cacheBytes = new byte[cacheSize];
	}
	
	public ByteBuffer(int cacheSize) {
		this.cacheSize = cacheSize;
		this.cacheBytes = new byte[cacheSize];
	}
	
	public ByteBuffer append(byte b){
		// The test uses the old point: with cacheSize 1024 and point 1023, the array grows to 2048
		// and the byte lands at index 1024.
		if(point++>=cacheBytes.length-1){
			byte[] temp = cacheBytes;
			cacheBytes = new byte[cacheBytes.length+cacheSize];
			System.arraycopy(temp, 0, cacheBytes, 0, temp.length);
		}
		cacheBytes[point] = b;
		return this;
	}
	
	public ByteBuffer append(byte[] buffer,int offset,int length){
		int count = 0;
		for(int i=0;i<buffer.length;i++){
			// The whole array is scanned, and at most length bytes are copied starting at offset;
			// e.g. offset 2 and length 3 on ten bytes copies indexes 2 to 4.
			if(i>=offset && count<length){
				this.append(buffer[i]);
				count++;
			}
		}
		return this;
	}
	
	public ByteBuffer append(byte[] buffer){
		for(int i=0;i<buffer.length;i++){
			this.append(buffer[i]);
		}
		return this;
	}
	
	public ByteBuffer append(String str){
		if(str!=null){
			byte[] bytes = str.getBytes();
			for(int i=0;i<bytes.length;i++){
				this.append(bytes[i]);
			}
		}
		return this;
	}
	
	public byte[] getBytes(){
		byte[] result = new byte[point+1];
		System.arraycopy(cacheBytes, 0, result, 0, point+1);
		return result;
	}
	
	@Override
	public String toString(){
		return new String(cacheBytes,0,point+1);
	}
	
	public int length(){
		return point+1;
	}
	
	public String toString(String encode) throws UnsupportedEncodingException{
		return new String(getBytes(),encode);
	}
	
	public String byteString(String sep){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<point+1;i++){
			sb.append(cacheBytes[i]);
			if(sep!=null)
				sb.append(sep);
		}
		return sb.toString();
	}
	
	public byte byteAt(int nthbyte){
		nthbyte = nthbyte>point ? point : nthbyte;
		return cacheBytes[nthbyte];
	}
	
	public byte lastByte(){
		return cacheBytes[point];
	}
	
	public void clear(){
		cacheBytes = new byte[this.cacheSize];
		point = -1;
	}
	
}
