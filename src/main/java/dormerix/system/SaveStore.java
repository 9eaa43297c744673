package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

// A named RMS record store holding one byte array, read or written as a whole.
public final class SaveStore
{
	private RecordStore store;
	private ByteArrayOutputStream written = null;

	private SaveStore(RecordStore store)
	{
		this.store = store;
	}

	// Null where there is no such store.
	public static SaveStore openForRead(String name)
	{
		try
		{
			return new SaveStore(RecordStore.openRecordStore(name, false));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Creates the store if it is absent. Null where it cannot be opened. Only a store opened this
	 * way saves its bytes on close().
	 */
	public static SaveStore openForWrite(String name)
	{
		try
		{
			SaveStore saveStore = new SaveStore(RecordStore.openRecordStore(name, true));
			saveStore.written = new ByteArrayOutputStream();
			return saveStore;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public final DataInputStream getInputStream()
	{
		try
		{
			// Always reads record 1, the only record close() writes. Null where the store is empty
			// or cannot be read.
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public final DataOutputStream getOutputStream()
	{
		return new DataOutputStream(written);
	}

	// Closes the store; a store opened for writing stores the bytes written first, and throws where they could not be stored.
	public final void close() throws IOException
	{
		try
		{
			if (written != null)
			{
				byte[] data = written.toByteArray();
				// In a new store the first record added gets id 1. Later saves overwrite that
				// record.
				if (store.getNumRecords() == 0)
				{
					store.addRecord(data, 0, data.length);
				}
				else
				{
					store.setRecord(1, data, 0, data.length);
				}
			}
		}
		catch (Exception e)
		{
			throw new IOException(e.toString());
		}
		finally
		{
			// The store is closed even when saving failed. A close failure is dropped so it cannot
			// replace the save error.
			try
			{
				store.closeRecordStore();
			}
			catch (Exception e)
			{
			}
		}
	}
}
