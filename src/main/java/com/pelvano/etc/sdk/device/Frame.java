package com.pelvano.etc.sdk.device;

import com.pelvano.etc.sdk.exception.FrameReceiveException;
import com.pelvano.etc.sdk.codec.ApduStatus;
import com.pelvano.etc.sdk.codec.HexBytes;

/**
 * 一帧结构：
 * <pre>
 * +------+------+-----+-----+------+-----+------+
 * |  HEAD|header|recv |body |checksum|TAIL|
 * |FF FF |1B    |1B   |N    |1B (BBC)|FF  |
 * +------+------+-----+-----+--------+----+
 * </pre>
 *
 * <p>发送时：{@link #setHeader} / {@link #setReceiver} / append 系列方法；</p>
 * <p>接收时：{@code new Frame(rawHex)} 内部已做 BBC 校验。</p>
 */
public class Frame {

	/** 帧头。 */
    private static final String HEAD = "FFFF";
	/** 帧尾。 */
    private static final String TAIL = "FF";
	/** 帧序号计数，取值 0~8 循环。 */
    private static int sequenceCounter;

	/* 当前帧的 header（FF FF 之后的 1 字节序号）。 */
    private String header;
	/* 当前帧的接收方/源字节。 */
    private String receiver;
	/* 当前帧的 body（receiver 之后、校验字节之前的数据）。 */
    private StringBuilder body;
	/* body 的字节长度（4 位 hex）。 */
    private String lengthHex;

	/** 新建帧：自动分配帧号；body 后续通过 append 系列方法追加。 */
    public Frame() {
        header = nextSequence();
        body = new StringBuilder();
    }

	/** 解析对端发来的一帧 hex，并做 BBC 校验。 */
    public Frame(String hexData)
            throws FrameReceiveException {
        // Parsed from hex offsets: 0 to 4 is the head, 4 to 6 is the header, 6 to 8 is the
        // receiver, and the body runs up to the checksum byte, which sits just before the 1-byte
        // tail.
        header = hexData.substring(4, 6);

        receiver = hexData.substring(6, 8);


        String checksum = hexData.substring(hexData.length() - 4, hexData.length() - 2);

        int end = hexData.length() - 4;
        body = new StringBuilder(hexData.substring(8, end));


        if (!checksum.equals(computeChecksum())) {
            throw new FrameReceiveException(-100, "接收帧BBC校验失败");
        }
    }

	/** 构造发送帧：receiver + body 直接传入。 */
	public Frame(String _receiver, String _body)
	{
		receiver = _receiver;
		body = new StringBuilder(_body);
		header = nextSequence();
		lengthHex = computeLength();
	}

	/* header、receiver、body 各字节异或 */
	private String computeChecksum()
	{
		HexBytes hex = new HexBytes(header+receiver+body.toString());
		byte[] data = hex.getBytes();
		byte sum = 0;

		for (byte b:data)
		{
			sum = (byte)(sum^b);
		}


		return String.format("%02X", sum);
	}

	private String computeLength()
	{
		// This is the body length in bytes, shown as 4 hex digits. For example, 20 bytes gives
		// "0014".
		String len = String.format("%02X", body.length()/2);


		return "00"+len;
	}

	private static synchronized String nextSequence()
	{
		// The counter runs 1 to 8, then 0, so headers cycle through "01" to "08" and then "00". It
		// is static and shared by all frames.
		sequenceCounter++;
		if (sequenceCounter>8)
			sequenceCounter = 0;
		return "0"+sequenceCounter;
	}



	/* 读取 body 中从 start 字节起 len 字节的无符号值 */
	public int readUnsigned(int start,int len) throws FrameReceiveException
	{
		if (body.length() == 0)
			throw new FrameReceiveException(-101,"接收帧数据为空");
		if (getByteLength() >= start && getByteLength() >= start+len)
		{
			return Integer.parseInt(body.toString().substring(start*2,(start+len)*2),16);
		}
		else
			throw new FrameReceiveException(-101,"接收帧数据为空");
	}


	/**
	 * pos is a byte index and bit is 0 to 7. For example, pos 1, bit 7 and true turn byte 05 into
	 * 85.
	 */
	public Frame setBit(int pos, int bit, boolean value)
	{
		byte b = (byte)Integer.parseInt(body.toString().substring(pos*2,(pos+1)*2),16);
		byte tag = (byte)(1<<bit);
		if (value)
			b = (byte)(b|tag);
		else
			b = (byte)(b&(~tag));
		body.replace(pos*2,(pos+1)*2,String.format("%02X",b));

		return this;
	}

	/**
	 * The value is written as len bytes, big-endian hex. For example, 100 with len 2 gives "0064".
	 */
	public Frame appendNumber(long value, int len)
	{

		body.append(String.format("%0"+len*2+"X",value));
		return this;
	}

	public Frame append(String s)
	{
		body.append(s);
		return this;
	}

	/**
	 * len counts hex chars, not bytes. Shorter input is padded on the right with '0' and longer
	 * input is cut.
	 */
	public Frame appendPadded(String hexstring, int len)
	{
		if (hexstring.length() >= len)
			body.append(hexstring.substring(0,len));
		else if (hexstring.length() < len)
		{
			body.append(hexstring);
			for (int i = 0;i<len-hexstring.length();i++)
				body.append("0");
		}

		return this;
	}

	public void setBody(StringBuilder body)
	{
		this.body = body;
	}


	public int getByteLength()
	{
		return body.length()/2;
	}

	public Frame setHeader(String head)
	{
		header = head;
		return this;
	}

    public Frame setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public String getReceiver() {
        return receiver;
    }

    public String slice(int start, int len) {
        return body.toString().substring(start * 2, start * 2 + len * 2);
    }

	public String toString()
	{
		// The body is replaced by its FE-escaped form while the frame is built, so the checksum is
		// computed over the escaped bytes; then the plain body is put back for the next call.
		StringBuilder plain = body;
		body = new StringBuilder(ApduStatus.escapeFe(body.toString()));
		String frame = HEAD + header + receiver + body + computeChecksum() + TAIL;
		body = plain;
		return frame;
	}
}
