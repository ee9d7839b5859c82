package testbed.input;

import java.io.File;
import java.io.IOException;

public class VARDInputter extends AbstractInputter implements Inputter{
	
	
	@Override
	public String getName() {
		return "VARD Inputter";
	}

	@Override
	public void parse(File file) throws IOException {
		throw new Error("Unresolved compilation problems: \n\tThe method getInstance() is undefined for the type DocumentModel\n\tThe method getReplacementString() is undefined for the type ReplacedInstance\n");
	}

}
