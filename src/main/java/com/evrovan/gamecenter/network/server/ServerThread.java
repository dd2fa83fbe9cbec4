/*
 * Runs a single-threaded NIO server on the loopback address, port 12588, that answers each
 * connection with one response and then closes it. A connection passes through three selector
 * stages. On accept it is registered for reading. On read its bytes are decoded as UTF-8 into a
 * StringBuffer attached to the key, and it is re-registered for writing. On write the attached
 * request is parsed into a Uri, a ResponseBuilder builds the reply, its AppInfo goes to the
 * Handler, and the response is written before the channel closes.
 */
package com.evrovan.gamecenter.network.server;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.util.Logger;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Iterator;

public class ServerThread extends Thread {
	private Context context;
	private Handler handler;

	public ServerThread(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Decodes the whole buffer; a malformed sequence returns null, which StringBuffer.append
	 * records as the text "null". The flip after decoding rewinds the buffer so it can be read
	 * again.
	 */
	public static String decodeUtf8(ByteBuffer buffer) {
		String decodeString = null;
		try {
			CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
			CharBuffer decode = decoder.decode(buffer);
			buffer.flip();
			decodeString = decode.toString();

		} catch (Exception e) {
			e.printStackTrace();
			decodeString = null;

		}
		return decodeString;
	}

	@Override
	public void run() {
		Selector selector = null;
		ServerSocketChannel serverSocketChannel = null;
		Logger.logVerbose("BackServer", "BackServer start ");
		try {
			StringBuffer sb = null;

			selector = Selector.open();
			serverSocketChannel = ServerSocketChannel.open();
			// getByName(null) is the loopback address, so only local clients can connect.
			serverSocketChannel.socket().bind(
					new InetSocketAddress(InetAddress.getByName(null), 12588));
			serverSocketChannel.configureBlocking(false);// 配置为非阻塞
			serverSocketChannel.register(selector, SelectionKey.OP_ACCEPT);
			sb = new StringBuffer();

			while (true) {
				Logger.logVerbose("BackServer", "BackServer start while");

				int n = selector.select();
				Logger.logVerbose("BackServer", "BackServer start Selector return n:" + n);
				// select blocks until at least one key is ready; a zero return, for instance after
				// a wakeup, stops the server.
				if (n <= 0) {
					break;
				}
				Iterator<SelectionKey> iterator = selector.selectedKeys()
						.iterator();
				while (iterator.hasNext()) {
					SelectionKey selectionKey = iterator.next();
					try {
						// Removes the key from the selected set first, since the selector never
						// clears it and the key would otherwise be handled again on the next pass.
						iterator.remove();
						// 获得对应的通道

						if (selectionKey.isAcceptable()) {

							Logger.logVerbose("BackServer", "BackServer channal Acceptable");
							// 从Server获得Client
							SocketChannel clientSocketChannel = ((ServerSocketChannel) selectionKey
									.channel()).accept();

							clientSocketChannel.configureBlocking(false);
							clientSocketChannel.register(
									selector, SelectionKey.OP_READ);
						} else if (selectionKey.isReadable()) {
							Logger.logVerbose("BackServer", "BackServer channal Readable");
							SocketChannel socketChannel = (SocketChannel) selectionKey
									.channel();
							// 获得Memory
							ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							sb = new StringBuffer();
							int read;
							// Drains what is available now: read returns 0 when no more bytes are
							// waiting and -1 when the peer has closed.
							while ((read = socketChannel.read(byteBuffer)) > 0) {
								// 调用了flip后使得Buffer自动变成可以读取Buffer的状态
								byteBuffer.flip();
								// 获取对应的信息
								bytes.write(byteBuffer.array(), 0, byteBuffer.limit());
								byteBuffer.clear();
							}
							// A peer that closed without sending anything is dropped.
							if (read < 0 && bytes.size() == 0) {
								socketChannel.close();
								continue;
							}
							sb.append(decodeUtf8(ByteBuffer.wrap(bytes.toByteArray())));
							// Registering the channel again replaces its interest set with write
							// and attaches the request text for the next stage.
							socketChannel.register(selector,
									SelectionKey.OP_WRITE, sb);
						} else if (selectionKey.isWritable()) {
							Logger.logVerbose("BackServer", "BackServer channal Writable");
							SocketChannel socketChannel = (SocketChannel) selectionKey
									.channel();

							// 解析传过来的请求Ur1
							Uri Uri = RequestParser.parseRequestUri(((StringBuffer) selectionKey
									.attachment()).toString());
							Logger.logVerbose("BackServer", "BackServer channal Writable uri:" + Uri);
							// 将uri分解
							ResponseBuilder builder = new ResponseBuilder(Uri);

							// The AppInfo goes to the Handler as message.obj, with no what code
							// set.
							Message message = Message.obtain();
							message.obj = builder.getAppInfo();
							handler.sendMessage(message);

							// 将构建好的Http消息返回给浏览器
							Logger.logVerbose("BackServer", "BackServer channal Writable out:\n" + builder.toString());
							socketChannel.write(ByteBuffer.wrap(builder
									.toString().getBytes()));

							// 关闭该Channel
							socketChannel.close();
						}
					} catch (Exception e) {
						// 处理出错时取消该通道的注册
						try {
							// Cancels the failing key and closes client channels; the listening
							// channel stays open, so other connections are still served.
							selectionKey.cancel();
							if (selectionKey.channel() instanceof SocketChannel) {
								selectionKey.channel().close();
							}
						} catch (Exception e1) {
						}
					}
				}
			}

		} catch (Exception e) {
			// Only setup or select failures reach here; the finally block then closes the selector
			// and the listening channel.
			Logger.logVerboseWithThrowable("BackServer", "BackServer start ", e);
		} finally {
			try {
				selector.close();
				serverSocketChannel.close();
			} catch (Exception e) {

			}
		}
	}
}
