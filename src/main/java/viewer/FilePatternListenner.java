/*
 * ActionListener that, on every event, passes the pattern fixed at construction to jst.loadFiles
 * and ignores the event itself.
 */
package viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FilePatternListenner implements ActionListener {

	private JSignalTool jst;
	private String filePattern;
	
	public FilePatternListenner(JSignalTool jst, String filePattern) {
		super();
		this.jst = jst;
		this.filePattern = filePattern;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		jst.loadFiles(filePattern);		
	}

}
