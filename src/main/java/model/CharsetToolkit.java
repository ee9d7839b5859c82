package model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Guesses the charset of a text file from its first bytes.
 */
public class CharsetToolkit {

	/**
	 * A byte order mark decides; otherwise the bytes read are UTF-8 when they decode as UTF-8
	 * (a character cut off by the end of the buffer does not count against it), and windows-1252
	 * when they do not.
	 */
	public static Charset guessEncoding(File file, int bufferLength) throws IOException {
		byte[] buffer = new byte[bufferLength];
		int read;
		try (InputStream in = new FileInputStream(file)) {
			read = in.readNBytes(buffer, 0, bufferLength);
		}
		if (read >= 2 && (buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF)
			return StandardCharsets.UTF_16BE;
		if (read >= 2 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE)
			return StandardCharsets.UTF_16LE;
		CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
				.onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT);
		ByteBuffer bytes = ByteBuffer.wrap(buffer, 0, read);
		CharBuffer chars = CharBuffer.allocate(read);
		// A full buffer may end inside a character, so only a shorter one is decoded as the end of
		// the input.
		if (decoder.decode(bytes, chars, read < bufferLength).isError())
			return Charset.forName("windows-1252");
		return StandardCharsets.UTF_8;
	}

}
