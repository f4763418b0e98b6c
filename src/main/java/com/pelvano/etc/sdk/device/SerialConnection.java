/*
 * Owns a serial port and its streams, and switches a power control on before opening and off on
 * close. send writes and flushes the bytes. receive polls the input until a whole frame has
 * arrived, as judged by the length byte at index 4, or until the buffer is full or the idle
 * timeout runs out.
 */
package com.pelvano.etc.sdk.device;

import com.pl.serialport.SerialPort;
import com.pelvano.etc.sdk.exception.FrameReceiveException;
import com.pelvano.etc.sdk.exception.FrameSendException;
import com.pelvano.etc.sdk.codec.ApduStatus;
import com.pelvano.etc.sdk.codec.HexBytes;
import com.pelvano.etc.sdk.codec.Log2;
import com.znht.iodev2.PowerCtl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialConnection {

	private static final String TAG = "DeviceServiceImpl";
	private SerialPort port;
	private InputStream input;
	private OutputStream output;
	private PowerCtl power;


	/**
	 * port is set to null after closing, so a second close skips the streams. The power control
	 * still gets 0 on every call once open has created it.
	 */
	public void close(long sessionId) throws IOException {
		try {
			if (port != null) {
				input.close();
				output.close();
				port.close();
				port = null;
			}
			if (power != null) power.identity_uhf_power(0);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void open(String path, int baudRate, int flag) throws Exception {
		try {
			// The power control is given 1 before the port is built. If constructing SerialPort
			// throws, the exception reaches the caller after that call has already been made.
			power = new PowerCtl();
			power.identity_uhf_power(1);
			port = new SerialPort(new File(path), baudRate, flag);
			input = port.getInputStream();
			output = port.getOutputStream();
			if (port == null)
				throw new Exception();
		} catch (Exception e) {
			throw e;
		}
	}
	
	/*
	 * 发送数据
	 * */
	public void send(byte[] data) throws FrameSendException {
		sendBytes(data, data.length);
	}

	public void sendBytes(byte[] data, int len) throws FrameSendException {
		try {
			output.write(data, 0, len);
			output.flush();
			Log2.error("发送数据：" + ApduStatus.bytesToHex(data, len));
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameSendException(-1002);
		}
	}

	/*
	 * 接收数据
	 * */
	public byte[] receive(int timeout) throws FrameReceiveException {
		byte[] buffer = new byte[1024];
		byte[] result;
		int len = 0;
		int time = 0;
		try {
			// time grows by 30 for each idle 5 ms poll, so a timeout of 2000 ends the wait after
			// 67 polls without data. Polls that get data do not count.
			while (time < timeout && len < buffer.length) {
				int available = input.available();
				if (available > 0) {
					len += input.read(buffer, len, Math.min(available, buffer.length - len));
					String data = new HexBytes(buffer, len).toString();
					String d = data.substring(Math.min(14, data.length()), data.length());
					// The frame is complete when the bytes after the 7-byte header match the
					// length byte at index 4; until all 7 header bytes are in, reading goes on.
					if (len >= 7 && (d.length()/2) == HexBytes.toUnsigned(buffer[4])) {
						break;
					}
					Thread.sleep(5);
				} else {
					Thread.sleep(5);
					time += 30;
				}
			}
			// When the reply does not begin with 55 AA, whatever is still waiting on the input is
			// skipped until none is left.
			if (buffer[0] != (byte)0x55 || buffer[1] != (byte)0xAA) {
				int available;
				do {
					available = input.available();
					input.skip(available);
				}while (available != 0);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameReceiveException(-1002);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// If nothing was read before the timeout, this gives code -103. An interrupted wait
		// returns whatever was read so far.
		if (len == 0) {
			throw new FrameReceiveException(-103);
		} else {
			result = new byte[len];
			System.arraycopy(buffer, 0, result, 0, len);
		}
		Log2.error("收到数据 " + HexBytes.toHexDump(result));
		return result;
	}
}
