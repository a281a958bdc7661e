package viewer;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import mode.ModePlaque;

import signal.ComplexFieldMultiMatrix;
import signal.ModeFinder;
import signal.Point;
import signal.filtre.Filtres;

/**
 * Une fenetre contenant :
 * Une liste des frequences de resonance
 * Une liste des signaux
 * Une courbe superposant les signaux selectionnes
 */
public class JSignalTool extends JFrame implements ActionListener {

	private String root;
	private List<String> files = new ArrayList<String>();
	private String extension=".toa";

	/* Les composants graphiques */
	private JPanel mainPanel;
	private JPanel menuPanel;
	private JPanel jfreechartPanel;
	private JPanel tableFromSignalPanel;
	private JTable tableMode;
	private JTable tableFromSignal;
	
	// Les checkbox des elements a afficher
	private JCheckBoxMenuItem cbMenuItemS11;
	private JCheckBoxMenuItem cbMenuItemS12;
	private JCheckBoxMenuItem cbMenuItemS21;
	private JCheckBoxMenuItem cbMenuItemS22;
	private JCheckBoxMenuItem cbMenuItemDerivative;
	private JCheckBoxMenuItem cbExtremMin;
	private JCheckBoxMenuItem cbExtremMax;

	private JRadioButtonMenuItem rbMenuItemIntensite;
	private JRadioButtonMenuItem rbMenuItemIntensiteDerive;
	private JRadioButtonMenuItem rbMenuItemPhase;
	private JRadioButtonMenuItem rbMenuItemPhaseDerive;
	private JRadioButtonMenuItem rbMenuItemPhaseAjuste;

	private JRadioButtonMenuItem rbExtremLocal;
	private JRadioButtonMenuItem rbExtremDeriv;

	/* La variable qui contient tous les S11, S12, S21, S22 */
	private ComplexFieldMultiMatrix matrix;

	/**
	 * Ma table qui contient les data des extremums trouves
	 */
	private Object[][] dataModeSignal;
	private Object[][] dataModeTheory;
	

	/**
	 * No menu is built here. createMenu must run before any redraw, because the redraw code reads
	 * the check boxes and radio buttons created there, and matrix must be set too.
	 */
	public JSignalTool() {
		// On definit cette JFrame
		addWindowListener(new WindowAdapter() {
			// Closing the window ends the whole JVM.
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

		this.setContentPane(mainPanel);
		this.setSize(1200, 600);

		// le container centrale contient
		// la liste des modes simulees
		// la liste des extremums trouves dans les signaux
		// les courbes
		JPanel panelCentre = new JPanel(new GridLayout());
		// The GridLayout is replaced so the mode table, the extremum table and the chart sit side
		// by side.
		panelCentre.setLayout(new BoxLayout(panelCentre, BoxLayout.LINE_AXIS));
	
		String[] columnNames = new String[] { "Fréquence (MHz)", "n", "m" };
		// On liste les modes simules avec leurs frequences et nombre d'antinoeud
		List<ModePlaque> mps = ModePlaque.computeModePlaque(5e9, 0.75621,
				0.46564);
		DecimalFormat df = new DecimalFormat("####.00");

		dataModeTheory = new Object[mps.size()][3];
		int i = 0;
		for (ModePlaque mp : mps) {
			// Frequency divided by 1e6 for the MHz column, e.g. 1234567890 gives "1234.57".
			dataModeTheory[i][0] = df.format(mp.getFrequency() / 1e6);
			dataModeTheory[i][1] = mp.getModeX();
			dataModeTheory[i++][2] = mp.getModeY();
		}
		tableMode = new JTable(dataModeTheory, columnNames);

		panelCentre.add(new JScrollPane(tableMode));
		// A GridLayout with one child makes the table or chart fill the panel.
		tableFromSignalPanel = new JPanel(new GridLayout());
		panelCentre.add(tableFromSignalPanel);
		
		
		jfreechartPanel = new JPanel(new GridLayout());
		panelCentre.add(jfreechartPanel);

		mainPanel.add(panelCentre);
	}

	/**
	 * The data-set items are built from files as it is when this runs. Later changes to files do
	 * not reach the menu.
	 */
	public void createMenu() {
		// Create the menu bar.
		JMenuBar menuBar = new JMenuBar();

		// Build the menu.
		JMenu menuFile = new JMenu("File");
		menuFile.setMnemonic(KeyEvent.VK_A);
		menuFile.getAccessibleContext().setAccessibleDescription("File");
		menuBar.add(menuFile);
		JMenuItem menuItem = new JMenuItem("Source");
		menuItem.setMnemonic(KeyEvent.VK_B);
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				chooseNewFile();
			}
		});
		menuFile.add(menuItem);
		menuItem=new JMenuItem("Save theoric");
		menuItem.setMnemonic(KeyEvent.VK_B);
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				final JFileChooser fc = new JFileChooser();
				int retour = fc.showOpenDialog(mainPanel);
				if (retour == JFileChooser.APPROVE_OPTION) {
					System.out.println(fc.getSelectedFile().getName());
					System.out.println(fc.getSelectedFile().getAbsolutePath());
					File myFile=fc.getSelectedFile();
					BufferedWriter out = null;
					try {
						// FileWriter then truncates the file, so an existing file is overwritten.
						// Any error is printed and the rest of the save is skipped.
						myFile.createNewFile();
						FileWriter fstream = new FileWriter(myFile);
						out = new BufferedWriter(fstream);
						// One line per mode: the row index, then the three cells, e.g. "0 1234.57
						// 1 2".
						for(int i=0;i<tableMode.getRowCount(); i++){
							out.write(""+i);
							for(int j=0;j<tableMode.getColumnCount();j++){
								out.write(" "+dataModeTheory[i][j]);
							}
							out.newLine();
						}
					}catch(Exception e){
						 System.err.println("Error: " + e.getMessage());
					}finally {
						// Close the output stream
						if (out != null) {
							try {
								out.flush();
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}			
		});
		menuFile.add(menuItem);
		
		menuItem=new JMenuItem("Save extremum");
		menuItem.setMnemonic(KeyEvent.VK_B);
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				final JFileChooser fc = new JFileChooser();
				// A folder is picked. Each extremum column goes to its own "<column name>.dat"
				// file in it.
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int retour = fc.showOpenDialog(mainPanel);
				if (retour == JFileChooser.APPROVE_OPTION) {
					System.out.println(fc.getSelectedFile().getName());
					System.out.println(fc.getSelectedFile().getAbsolutePath());
					for(int i=0;i<tableFromSignal.getColumnCount(); i++){
						String columnName=tableFromSignal.getColumnName(i);
						File myFile=new File(fc.getSelectedFile(),columnName+".dat");
					    BufferedWriter out = null;
						try {
							myFile.createNewFile();
							FileWriter fstream = new FileWriter(myFile);
							out = new BufferedWriter(fstream);
							for(int j=0; j<tableFromSignal.getRowCount(); j++){
								// Each line is "value rowIndex", e.g. "1234.57 0".
								out.write(""+dataModeSignal[j][i]+" "+j);
								out.newLine();
							}
						}catch(Exception e){
							 System.err.println("Error: " + e.getMessage());
						}finally {
							// Close the output stream
							if (out != null) {
								try {
									out.flush();
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					    
						
					}

				}
			}			
		});
		menuFile.add(menuItem);
		
		menuFile.addSeparator();

		// On ajoute un menuItem pour changer le lot de données
		for (String filePatterns : files) {
			menuItem = new JMenuItem(filePatterns);
			menuItem.setMnemonic(KeyEvent.VK_B);
			menuItem.addActionListener(new FilePatternListenner(this,
					filePatterns));
			menuFile.add(menuItem);
		}

		// Build second menu in the menu bar.
		JMenu menuParam = new JMenu("Parametres");
		menuParam.setMnemonic(KeyEvent.VK_A);
		menuParam.getAccessibleContext().setAccessibleDescription("Parametrage");
		menuBar.add(menuParam);

		JMenu menuSource = new JMenu("Source");
		// Les checkBox pour selectionner les signaux a afficher
		cbMenuItemS11 = new JCheckBoxMenuItem("S11");
		cbMenuItemS11.addActionListener(this);
		cbMenuItemS11.setSelected(false);
		menuSource.add(cbMenuItemS11);

		// Only S12 starts selected, so the first chart shows a single signal.
		cbMenuItemS12 = new JCheckBoxMenuItem("S12");
		cbMenuItemS12.addActionListener(this);
		cbMenuItemS12.setSelected(true);
		menuSource.add(cbMenuItemS12);

		cbMenuItemS21 = new JCheckBoxMenuItem("S21");
		cbMenuItemS21.addActionListener(this);
		cbMenuItemS21.setSelected(false);
		menuSource.add(cbMenuItemS21);
		cbMenuItemS22 = new JCheckBoxMenuItem("S22");
		cbMenuItemS22.addActionListener(this);
		cbMenuItemS22.setSelected(false);
		menuSource.add(cbMenuItemS22);

		menuParam.add(menuSource);

		// Les courbes du signal
		JMenu menuCourbe = new JMenu("Courbe");
		// The group keeps at most one curve type selected at a time.
		ButtonGroup group = new ButtonGroup();

		rbMenuItemIntensite = new JRadioButtonMenuItem("Intensité");
		rbMenuItemIntensite.addActionListener(this);
		group.add(rbMenuItemIntensite);
		menuCourbe.add(rbMenuItemIntensite);

		rbMenuItemIntensiteDerive = new JRadioButtonMenuItem("Dérivé Intensité");
		rbMenuItemIntensiteDerive.addActionListener(this);
		group.add(rbMenuItemIntensiteDerive);
		menuCourbe.add(rbMenuItemIntensiteDerive);

		rbMenuItemPhase = new JRadioButtonMenuItem("Phase");
		rbMenuItemPhase.addActionListener(this);
		group.add(rbMenuItemPhase);
		menuCourbe.add(rbMenuItemPhase);

		rbMenuItemPhaseDerive = new JRadioButtonMenuItem("Dérivé phase");
		rbMenuItemPhaseDerive.addActionListener(this);
		group.add(rbMenuItemPhaseDerive);
		menuCourbe.add(rbMenuItemPhaseDerive);

		rbMenuItemPhaseAjuste = new JRadioButtonMenuItem("df(Phase) ajusté");
		rbMenuItemPhaseAjuste.addActionListener(this);
		rbMenuItemPhaseAjuste.setSelected(true);
		group.add(rbMenuItemPhaseAjuste);
		menuCourbe.add(rbMenuItemPhaseAjuste);

		menuCourbe.addSeparator();

		cbMenuItemDerivative = new JCheckBoxMenuItem("Dérivé");
		cbMenuItemDerivative.addActionListener(this);
		cbMenuItemDerivative.setSelected(true);
		menuCourbe.add(cbMenuItemDerivative);
		menuParam.add(menuCourbe);
		
		JMenu menuExtremum= new JMenu("Extremum");
		// Local and Dérivée exclude each other. Min and Max below are independent.
		ButtonGroup group2 = new ButtonGroup();
		
		rbExtremLocal = new JRadioButtonMenuItem("Local");
		rbExtremLocal.addActionListener(this);
		group2.add(rbExtremLocal);
		menuExtremum.add(rbExtremLocal);
		rbExtremDeriv=new JRadioButtonMenuItem("Dérivée");
		rbExtremDeriv.addActionListener(this);
		rbExtremDeriv.setSelected(true);
		group2.add(rbExtremDeriv);
		menuExtremum.add(rbExtremDeriv);
		
		menuExtremum.addSeparator();
		
		cbExtremMin = new JCheckBoxMenuItem("Min");
		cbExtremMin.addActionListener(this);
		cbExtremMin.setSelected(true);
		menuExtremum.add(cbExtremMin);
		cbExtremMax = new JCheckBoxMenuItem("Max");
		cbExtremMax.addActionListener(this);
		cbExtremMax.setSelected(false);
		menuExtremum.add(cbExtremMax);
		
		menuParam.add(menuExtremum);

		setJMenuBar(menuBar);
	}
	
	/**
	 * Appelé lorsque l'utilisateur modifie un parametre d'affichage
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// On dessine les courbes
		JSignalChart jfc=this.drawSignalChart();
		jfreechartPanel.revalidate();
		// On calcule les modes
		this.upTableFromSignal(jfc);
		tableFromSignalPanel.revalidate();

	}
	
	public void upTableFromSignal(JSignalChart jfc){
		// Clearing first keeps only one table in the panel. Without it, each redraw would add
		// another table beside the old ones.
		tableFromSignalPanel.removeAll();
		tableFromSignal= this.computeExtremum(jfc);
		this.tableFromSignalPanel.add(new JScrollPane(tableFromSignal));
	}
	
	/**
	 * Builds one column per key of the chart's points map, with points at or below freqMin left
	 * out. The row count is the longest extremum list. Shorter columns keep null cells, and an
	 * empty map gives a 0x0 table.
	 */
	public JTable computeExtremum(JSignalChart signalChart){
		Map<String, List<Double[]>> pointsMap= signalChart.getPointsMap();
		Map<String, List<Double>> extremumMap = new HashMap<String, List<Double>>(); 
		
		// Points at or below this abscissa never reach the extremum search.
		double freqMin=200;
		// On liste les etiquettes, ainsi que le nombre max de modes pour une etiquette
		int nbLines=0, nbCols=0;
		// Pour chaque etiquette
		for(String key:pointsMap.keySet()){
			List<Point> points=new ArrayList<Point>();
			// On transforme notre liste des Double[] en liste de Point
			for(Double[] pt:pointsMap.get(key)){
				// On fixe une freq min
				if(pt[0]>freqMin){
					points.add(new Point(pt[0],pt[1]));
				}
			}
			
			// On calcule les extremums
			// On calcule le nombre d'etiquette
			nbCols++;
			boolean maxCb=this.cbExtremMax.isSelected();
			boolean minCb=this.cbExtremMin.isSelected();
			// A fixer en fonction de l'extrema
			double ratio=0.003;
			// "Local" picks findExtremum and any other choice picks findExtremumD. Both get the
			// same ratio and Min/Max flags.
			List<Double> modes=this.rbExtremLocal.isSelected() ? ModeFinder.findExtremum(points, ratio, minCb, maxCb) : ModeFinder.findExtremumD(points, ratio, minCb, maxCb);		
			extremumMap.put(key, modes);
			nbLines=Math.max(nbLines, modes.size());
		}
		
		// Ainsi on peut instancier notre data
		String[] columnNames=new String [nbCols];
		// Kept as a field because "Save extremum" writes these cells. A null cell is written as
		// the text "null".
		this.dataModeSignal=new Object[nbLines][nbCols];
		DecimalFormat df=new DecimalFormat("####.00");
		int i=0;
		// Column names and cells are filled in the same pass over extremumMap, so each name
		// matches its data. The column order follows HashMap iteration, not the order of the
		// chart.
		for(String key:extremumMap.keySet()){
			// On fixe le nom de la colonne
			columnNames[i]=key;
			List<Double> points= extremumMap.get(key);
			int j=0;
			for(Double pt:points){
				// Cells hold formatted strings, e.g. 1234.567 gives "1234.57" and 0.5 gives ".50".
				dataModeSignal[j++][i]=df.format(pt);
			}
			i++;
		}
		
		return new JTable(dataModeSignal, columnNames);
	}
	
	/** Calcule puis dessine les courbes des signaux selectionnes
	 * @return le graphique construit
	 */
	public JSignalChart drawSignalChart( ){
		JSignalChart signalChart=new JSignalChart();
		
		//Les courbes
		if(cbMenuItemS11.isSelected()) signalChart.add(matrix.getS11());
		if(cbMenuItemS12.isSelected()) signalChart.add(matrix.getS12());
		if(cbMenuItemS21.isSelected()) signalChart.add(matrix.getS21());
		if(cbMenuItemS22.isSelected()) signalChart.add(matrix.getS22());
		
		JSignalChart.TypeDonneAffichee tda=getTypeDonneAffichage();
		
		// Clears the old chart so build leaves only the new one in the panel.
		jfreechartPanel.removeAll();
		
		signalChart.build(jfreechartPanel, tda, this.cbMenuItemDerivative.isSelected());
		
		return signalChart;
	}
	
	/**
	 * Any state not matched above, including no selection, falls back to the adjusted phase
	 * derivative.
	 */
	private JSignalChart.TypeDonneAffichee getTypeDonneAffichage(){
		JSignalChart.TypeDonneAffichee tda;
		if (rbMenuItemIntensite.isSelected()) {
			tda = JSignalChart.TypeDonneAffichee.INTENSITE;
		} else if (rbMenuItemIntensiteDerive.isSelected()) {
			tda = JSignalChart.TypeDonneAffichee.INTENSITE_DERIVE;
		} else if (rbMenuItemPhase.isSelected()) {
			tda = JSignalChart.TypeDonneAffichee.PHASE;
		} else if (rbMenuItemPhaseDerive.isSelected()) {
			tda = JSignalChart.TypeDonneAffichee.PHASE_DERIVE;
		} else {
			tda = JSignalChart.TypeDonneAffichee.PHASE_DERIVE_AJUSTE;
		}
		return tda;
	}

	/**
	 * L'utilisateur choisi une nouvelle source pour afficher les courbes
	 */
	public void chooseNewFile() {
		// On definit notre JFileChooser
		final JFileChooser fc = new JFileChooser();
		int retour = fc.showOpenDialog(mainPanel);

		// Si l'utilisateur choisi un fichier et valide son choix
		if (retour == JFileChooser.APPROVE_OPTION) {
			// The picked file's folder becomes root, and dropping the last six characters turns its
			// name into a data-set prefix, e.g. "X_S11.toa" gives "X_S", the same form as the
			// entries in files.
			this.root = fc.getSelectedFile().getParent();
			String filn = fc.getSelectedFile().getName();
			System.out.println(fc.getSelectedFile().getName());
			System.out.println(filn);

			// On charge les fichiers
			this.loadFiles(filn.substring(0, filn.length() - 6));
		}
	}

	/**
	 * On charge une nouvelle source de donnees
	 * On recalcule les parametres
	 * On redessine la page
	 * @param filePattern le prefixe des fichiers a charger
	 */
	public void loadFiles(String filePattern) {
		// The prefix is joined to root with the platform's separator, and the extension is added to it.
		this.matrix = new ComplexFieldMultiMatrix(root + File.separator + filePattern,
				extension, 1.0e6, 1.0, new Filtres());

		// The event is never read, so null is passed. This redraws the chart and rebuilds the
		// extremum table for the new matrix.
		this.actionPerformed(null);
	}

	public static void main(String[] args) {
		String root = "D:\\Travail\\Projets_entreprendre\\AJ01\\Java\\Projet_quantique\\tmp\\";
		JSignalTool signalTool = new JSignalTool();
		signalTool.root="D:\\Travail\\FAC\\licence\\Semestre2\\Projet_labo\\numerique\\Matrice\\sources";
		signalTool.files.add("Rectangle_full_range_ant_6_3_S");
		signalTool.files.add("Rectangle_full_range_ant_6_7_S");
		signalTool.files.add("Rectangle_full_range_ant_7_3_S");
		signalTool.createMenu();
		// The first data set is built from main's local path and ".toa" directly, without going
		// through loadFiles or the root field.
		signalTool.matrix = new ComplexFieldMultiMatrix(root
				+ "Rectangle_full_range_ant_6_7_S", ".toa", 1.0e6, 1.0,
				new Filtres());
		// Chart and table are filled before the window is shown.
		JSignalChart jfc=signalTool.drawSignalChart();

		// On calcule les modes
		signalTool.upTableFromSignal(jfc);

		signalTool.setVisible(true);
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public List<String> getFiles() {
		return files;
	}

	/**
	 * Has no effect on the menu once createMenu has run.
	 */
	public void setFiles(List<String> files) {
		this.files = files;
	}

	public ComplexFieldMultiMatrix getMatrix() {
		return matrix;
	}

	public void setMatrix(ComplexFieldMultiMatrix matrix) {
		this.matrix = matrix;
	}

}
